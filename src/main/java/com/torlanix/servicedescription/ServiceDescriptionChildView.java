/*
 * Composite view showing a heading, a description and a reference line, each taken from a string
 * XML attribute and set once during construction; the reference line can later be hidden.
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

public class ServiceDescriptionChildView extends RelativeLayout {

    private String headText, descriptionText, referenceText;
    private TextView referenceView;

    public ServiceDescriptionChildView(Context context) {
        super(context);
        this.initAttributes(null, 0);
    }

    public ServiceDescriptionChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(attrs, 0);
    }

    public ServiceDescriptionChildView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initAttributes(attrs, defStyle);
    }

    /**
     * Shared by all three constructors: reads the three attributes, recycles the TypedArray before
     * inflating, then binds the texts. With null attrs, as from the one-argument constructor, each
     * string is null.
     */
    private void initAttributes(
            AttributeSet attrs,
            int defStyle
    ) {

        final TypedArray params =
                this.getContext().obtainStyledAttributes(attrs, R.styleable.ServiceDescriptionChildView, defStyle, 0);

        headText = params.getString(R.styleable.ServiceDescriptionChildView_childHeadString);
        descriptionText = params.getString(R.styleable.ServiceDescriptionChildView_childDescripString);
        referenceText = params.getString(R.styleable.ServiceDescriptionChildView_childRefString);

        params.recycle();

        // The layout is attached to this view, so its TextViews are looked up from the inflated
        // root.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.service_description_child_view, this, true);
        TextView head = (TextView) mView.findViewById(R.id.service_description_child_head);
        TextView des = (TextView) mView.findViewById(R.id.service_description_child_des);
        referenceView = (TextView) mView.findViewById(R.id.service_description_child_ref);

        head.setText(headText);
        des.setText(descriptionText);
        referenceView.setText(referenceText);

    }

    /**
     * Collapses the reference line with GONE so it takes no layout space; nothing in this class
     * shows it again.
     */
    public final void hideReference() {
        this.referenceView.setVisibility(View.GONE);
    }
}
