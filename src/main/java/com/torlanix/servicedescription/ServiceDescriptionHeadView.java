/*
 * Composite view that shows a single heading string read from its HeadString XML attribute, bound
 * once at construction.
 */
package com.torlanix.servicedescription;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;

public class ServiceDescriptionHeadView extends RelativeLayout {

    private String headString;

    public ServiceDescriptionHeadView(Context context) {
        super(context);
        this.initAttributes(null, 0);

    }

    public ServiceDescriptionHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(attrs, 0);
    }

    public ServiceDescriptionHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initAttributes(attrs, defStyle);
    }

    /**
     * Every constructor ends here: the attribute is read and the TypedArray recycled before the
     * layout is inflated into this view. Without attrs, as from the one-argument constructor, the
     * heading string is null.
     */
    private void initAttributes(
            AttributeSet attrs,
            int defStyle
    ) {

        final TypedArray params =
                this.getContext().obtainStyledAttributes(attrs, R.styleable.ServiceDescriptionHeadView, defStyle, 0);

        headString = params.getString(R.styleable.ServiceDescriptionHeadView_HeadString);

        params.recycle();

        View mView = LayoutInflater.from(getContext()).inflate(R.layout.service_description_head_view, this, true);
        TextView head = (TextView) mView.findViewById(R.id.service_description_head);

        // headString is read only here, so later changes to the field would not reach the
        // TextView.
        head.setText(headString);
    }

}
