/*
 * Builds the sidebar member card: a header inflated into this layout, with every tappable region
 * routed to one MemberCardActions listener, plus a card image scaled to the card's width with
 * rounded corners. The image loads once, on the first pre-draw, so the layout width is known. A
 * tier record with an image path is handed to ImageLoader with a Picasso Target. A missing path or
 * a failed load falls back to a bundled drawable. Both routes end in setupImageView.
 */
package com.torlanix.sidebar.newsidebar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.badge.DotTextView;
import com.torlanix.badge.NotifyBadgeView;
import com.torlanix.data.model.memberzone.CrmMemberTierData;
import com.torlanix.memberzone.v2.MemberZoneRepository;
import com.torlanix.module.base.ContextHelper;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.prefs.NotifyMessageStore;
import com.torlanix.prefs.ShopInfoStore;
import com.torlanix.sidebar.member.MemberPrefs;
import com.torlanix.theme.ThemeStyler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class SidebarMemberCardView extends RelativeLayout {

    ImageView cardImage;
    ConstraintLayout cardLayout;

    DotTextView memberZoneView;
    DotTextView salePageListView;
    ImageView crownImage;
    ImageView gradientBackground;
    NotifyBadgeView notifyBadge;
    TextView userNameView;
    private TextView loginTextView;
    View loginViewContainer;
    View loginView;
    MemberZoneRepository memberZoneRepository;
    NotifyMessageStore notifyStore;
    private ShopInfoStore shopInfoStore;
    ContextHelper baseHelper;
    /**
     * May be null; every click handler checks it when the click happens, so taps before
     * setLoginViewClickListener do nothing.
     */
    MemberCardActions listener;
    MemberPrefs sidebarPreferences;

    public interface MemberCardActions {
        void onLoginClick();

        void onMemberZoneClick();

        void onTradesOrderClick();

        void onSalePageListClick();

        void onNotifyClick();

        void onCardImageClick();
    }

    /**
     * Replaces any earlier listener; passing null turns every card click into a no-op.
     */
    public void setLoginViewClickListener(MemberCardActions listener) {
        this.listener = listener;
    }

    /**
     * Every constructor calls initViews after super, so the layout is inflated whether the view is
     * created from code or from XML.
     */
    public SidebarMemberCardView(Context context) {
        super(context);
        initViews();
    }

    public SidebarMemberCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SidebarMemberCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SidebarMemberCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates with attachToRoot true, so the returned view is this view itself. It wires each
     * clickable region and schedules the one-time image load.
     */
    private void initViews() {
        baseHelper = new ContextHelper(getContext());
        shopInfoStore = new ShopInfoStore(getContext());
        sidebarPreferences = new MemberPrefs(getContext());
        notifyStore = new NotifyMessageStore(getContext());
        memberZoneRepository = new MemberZoneRepository();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.sidebar_login_bigview, this, true);
        loginView = view.findViewById(R.id.sidebar_card_login);
        loginViewContainer = view.findViewById(R.id.sidebar_card_login_view);
        // Because inflate returned the root, this background color is set on the card view itself.
        view.setBackgroundColor(Color.parseColor("#f0f0f0"));

        cardLayout = (ConstraintLayout) view.findViewById(R.id.bg_sidebar_card);
        // The load waits for pre-draw because setupImageView needs cardLayout's width; at width 0
        // it would compute a 0 size and skip applying the image.
        cardLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs only once, when the card is first drawn.
                cardLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                loadMemberCardImage();
                return true;
            }
        });

        view.findViewById(R.id.sidebar_card_line).setBackgroundColor(CmsColorManager.getInstance().getBlack20Color(GlobalColors.getGlobalStyleColor()));
        cardImage = (ImageView) view.findViewById(R.id.sidebar_card_img);
        cardImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCardImageClick();
                }
            }
        });


        memberZoneView = (DotTextView) view.findViewById(R.id.sidebar_card_memberzone);
        salePageListView = (DotTextView) view.findViewById(R.id.sidebar_login_trace_salepage_list);
        notifyBadge = (NotifyBadgeView) view.findViewById(R.id.sidebar_card_notify);
        userNameView = (TextView) view.findViewById(R.id.sidebar_card_login_user_name);
        crownImage = (ImageView) view.findViewById(R.id.sidebar_card_login_user_crown);
        gradientBackground = (ImageView) view.findViewById(R.id.sidebar_card_gradient_background);
        notifyBadge.setOnClickListener(new NotifyClickListener(this));

        // Looks up the same id as loginView, sidebar_card_login.
        loginTextView = (TextView) view.findViewById(R.id.sidebar_card_login);
        loginTextView.setOnClickListener(new LoginClickListener(this));

        memberZoneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMemberZoneClick();
                }
            }
        });
        view.findViewById(R.id.sidebar_card_tradesorder).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onTradesOrderClick();
                }
            }
        });
        salePageListView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onSalePageListClick();
                }
            }
        });
    }

    /**
     * With no usable image path, the bundled card is shown synchronously. Otherwise the stored
     * path is prefixed with "https:", so a path starting with "//" becomes an https URL. The
     * bitmap then arrives later through imageLoadCallback.
     */
    void loadMemberCardImage() {

        CrmMemberTierData memberCard = new MemberZoneRepository().getCrmMemberTier();
        if (!hasMemberCardImage(memberCard)) {
            loadDefaultImage();
            return;
        }

        String tmpUrl = memberCard.Data.MemberCardImagePath;
        String cardImageUrl = "https:" + tmpUrl;
        ImageLoader.getInstance(getContext()).loadBitmap(cardImageUrl, imageLoadCallback);

    }

    /**
     * The same callback instance serves every load: success scales and shows the bitmap, and
     * failure shows the bundled card instead.
     */
    private Target imageLoadCallback = new Target() {

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            setupImageView(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            loadDefaultImage();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

    };

    /**
     * Decodes bg_sidebar_card from its raw stream at full resolution (sample size 1, full pixel
     * decode), then sizes it like a downloaded card.
     */
    private void loadDefaultImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.bg_sidebar_card), null, options);
        setupImageView(bitmap);
    }

    /**
     * Fits the bitmap to cardLayout's current width while keeping its aspect ratio, then resizes
     * the layout to match.
     */
    private void setupImageView(Bitmap bitmap) {
        int srcImageWidth = bitmap.getWidth();
        int srcImageHeight = bitmap.getHeight();
        int showImageWidth;
        int showImageHeight;

        ViewGroup.LayoutParams imageLayoutParams = cardLayout.getLayoutParams();
        int windowWidth = cardLayout.getWidth();
        showImageWidth = windowWidth;
        // Integer math: a 1000x600 bitmap in a 720px-wide card gives 600*720/1000 = 432px high.
        showImageHeight = srcImageHeight * windowWidth / srcImageWidth;

        imageLayoutParams.width = showImageWidth;
        imageLayoutParams.height = showImageHeight;

        // Skipping zero sizes also keeps Bitmap.createBitmap in getRoundedCornerBitmap from
        // throwing on a zero dimension.
        if (showImageWidth > 0 && showImageHeight > 0) {
            cardLayout.setLayoutParams(imageLayoutParams);
            cardImage.setImageBitmap(getRoundedCornerBitmap(bitmap, showImageWidth, showImageHeight));
            // The background is bg_member_card tinted with the main theme color, falling back to
            // default_main_theme_color; the same color is passed for both color arguments.
            cardImage.setBackground(ThemeStyler.tintDrawable(
                    getResources().getDrawable(R.drawable.bg_member_card)
                    , CmsColorManager.getInstance().getMainThemeColor(GlobalColors.getPrimaryColor(), R.color.default_main_theme_color)
                    , CmsColorManager.getInstance().getMainThemeColor(GlobalColors.getPrimaryColor(), R.color.default_main_theme_color)
            ));
        }
    }

    /**
     * Scales the bitmap to the given size and rounds its corners.
     */
    private Bitmap getRoundedCornerBitmap(Bitmap bitmap,
                                          int maxWidth,
                                          int maxHeight) {

        Bitmap roundCorneredBitmap;
        int bitmapHeight = maxHeight;
        int bitmapWidth = maxWidth;

        // Passing filter=false scales without bilinear filtering.
        roundCorneredBitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, false);

        // ARGB_8888 gives an alpha channel, so the pixels outside the rounded corners can stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmapWidth,
                bitmapHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();

        final Rect rect = new Rect(0, 0, roundCorneredBitmap.getWidth(), roundCorneredBitmap.getHeight());
        final RectF rectF = new RectF(rect);
        float roundPx = DimensionUtils.dpToPx(10.0F, getResources().getDisplayMetrics());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn, which masks
        // off the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rects are the same full size because the bitmap was already
        // scaled to the output size.
        canvas.drawBitmap(roundCorneredBitmap, rect, rect, paint);

        return output;

    }

    /**
     * True only when the tier data, its Data and a non-empty MemberCardImagePath are all present;
     * a gap at any level sends loadMemberCardImage to the bundled image.
     */
    static boolean hasMemberCardImage(CrmMemberTierData memberCard) {
        return memberCard != null && memberCard.Data != null && !TextUtils.isEmpty(memberCard.Data.MemberCardImagePath);
    }

}
