/*
 * Hosts a live video player with a chat view and keeps the whole view at a fixed width-to-height
 * ratio, square by default. Construction inflates the layout, looks up the parts and initialises
 * the player. onMeasure then trims one side to fit the ratio. setOffset moves a blocking view down
 * by whatever is left of its height after the given offset.
 */
package com.torlanix.module.promotion.ui.v1;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.v2.chatroom.TorlaNixChatView;

import io.straas.android.media.demo.widget.StraasPlayerView;

/**
 * 直播播放器.
 */
public class LivePlayView extends RelativeLayout {

    public StraasPlayerView playerView;
    public TorlaNixChatView liveController;
    private View blockView;

    /**
     * Width divided by height. A value of zero or less turns off the ratio correction in
     * onMeasure.
     */
    private float aspectRatio = 1.0f;

    public LivePlayView(@NonNull Context context) {
        super(context);
    }

    public LivePlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LivePlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LivePlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        this.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.promotedetail_live, this, true);

        blockView = view.findViewById(R.id.promotedetail_block_view);
        playerView = (StraasPlayerView) view.findViewById(R.id.promotedetail_straas);
        // The context must be a FragmentActivity, because it is cast to that type to initialise
        // the player.
        playerView.initialize((FragmentActivity) getContext());
        liveController = (TorlaNixChatView) view.findViewById(R.id.promotedetail_chat_room);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio <= 0) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Desired ratio divided by measured ratio: above 1 the measured box is too tall, below 1
        // too wide. With aspectRatio 1, a measured 600 by 1000 gives 1/0.6 ≈ 1.67, so the height
        // becomes 600. A measured 1000 by 600 gives 0.6, so the width becomes 600.
        float ratio = aspectRatio / ((float) width / height);

        if (Math.abs(ratio - 1) <= 0.01f) {
            // 不用再調整，防止重新呼叫 onMeasure
            return;
        }

        if (ratio - 1 > 0) {
            // 變扁，用寬來調整高
            height = (int) (width / aspectRatio);
        } else {
            // 變高，用高來調整寬
            width = (int) (height * aspectRatio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * 從直播區域的上方算起。
     */
    public final void setOffset(float value) {
        // Example: for a 200px block, an offset of 50 moves it down 150px. Any offset of 200 or
        // more leaves it at 0, so it never moves up.
        float y = Math.max(blockView.getHeight() - value, 0);
        blockView.setTranslationY(y);
    }
}
