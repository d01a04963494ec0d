/*
 * Shows an offline notice with a reconnect button and, when a member barcode is saved, a button to
 * show the member card. Every constructor runs initViews, which inflates the layout into this
 * view. It then reads the stored barcode fields once to decide whether the card button is visible,
 * and wires both buttons to a single OfflineClickListener. Clicks do nothing until
 * setOnOffineClickListener supplies a listener, and a reconnect click also reveals the progress
 * bar before notifying it. Both button backgrounds are built in code.
 */
package com.torlanix.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.base.views.foreground.ForegroundRelativeLayout;
import com.torlanix.sidebar.member.MemberPrefs;

/**
 * 沒有網路時顯示對應提示 RelativeLayout
 */
public class WelcomeOfflineView extends ForegroundRelativeLayout {

    /**
     * Public field; within this view it is only set visible, on a reconnect click, and nothing
     * here hides it again.
     */
    public ProgressBar progressBar;

    private TextView showMemberCardButton;
    private TextView reconnectButton;

    public WelcomeOfflineView(Context context) {
        super(context);
        initViews();
    }

    public WelcomeOfflineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WelcomeOfflineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The four-argument super constructor exists only from API 21, so this constructor is limited
     * to that level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WelcomeOfflineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private MemberPrefs memberCardInfo;

    private void initViews() {
        memberCardInfo = new MemberPrefs(getContext());

        View root = LayoutInflater.from(getContext()).inflate(R.layout.offline_view_v2, this, true);

        progressBar = root.findViewById(R.id.welcome_progressbar);

        showMemberCardButton = root.findViewById(R.id.welcome_show_membercard);
        // The card button is shown only when both barcode and barcode type are non-empty; if
        // either is null or empty it is hidden. This is checked once at inflation, so a barcode
        // saved later is not reflected until the view is built again.
        if (!TextUtils.isEmpty(memberCardInfo.getBarcode()) && !TextUtils.isEmpty(memberCardInfo.getBarcodeType())) {
            showMemberCardButton.setVisibility(VISIBLE);
        } else {
            showMemberCardButton.setVisibility(GONE);
        }
        showMemberCardButton.setOnClickListener(v -> {
            if (offlineClickListener!= null) {
                offlineClickListener.onShowMemberCardClick();
            }
        });

        reconnectButton = root.findViewById(R.id.welcome_reconnect);
        reconnectButton.setOnClickListener(v -> {
            if (offlineClickListener != null) {
                // The spinner is shown only when a listener exists, so without one the click has
                // no visible effect.
                progressBar.setVisibility(VISIBLE);
                offlineClickListener.onReconnectClick();
            }
        });

        showMemberCardButton.setBackground(getShowMemberCardDrawable());
        reconnectButton.setBackground(getReconnectDrawable());
    }

    /**
     * Outlined variant: 3 px stroke, transparent fill and 12 px corners. getReconnectDrawable uses
     * the same stroke and corners but fills with the stroke color.
     */
    private GradientDrawable getShowMemberCardDrawable() {
        GradientDrawable showGradientDrawable = new GradientDrawable();
        showGradientDrawable.setStroke(3, Color.parseColor("#ff5353"));
        showGradientDrawable.setColor(Color.TRANSPARENT);
        showGradientDrawable.setCornerRadius(12f);
        return showGradientDrawable;
    }

    private OfflineClickListener offlineClickListener;

    public interface OfflineClickListener {
        void onShowMemberCardClick();

        void onReconnectClick();
    }

    /**
     * Replaces any earlier listener; passing null turns both buttons' actions off again.
     */
    public void setOnOffineClickListener(OfflineClickListener offlineClickListener) {
        this.offlineClickListener =  offlineClickListener;
    }

    public GradientDrawable getReconnectDrawable() {
        GradientDrawable reconnectGradientDrawable = new GradientDrawable();
        reconnectGradientDrawable.setStroke(3, Color.parseColor("#ff5353"));
        reconnectGradientDrawable.setColor(Color.parseColor("#ff5353"));
        reconnectGradientDrawable.setCornerRadius(12f);
        return reconnectGradientDrawable;
    }
}
