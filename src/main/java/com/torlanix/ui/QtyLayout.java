/*
 * Quantity stepper built from a minus button, a plus button and a number text. The displayed text
 * is the only stored quantity: every change to it fires a watcher that enables each button by
 * range (minus above 1, plus below maxQty) and swaps in tinted or disabled icons. Click handling
 * comes from outside through setPlusListener and setMinusListener.
 */
package com.torlanix.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.theme.ThemeStyler;

public class QtyLayout  extends LinearLayout {

	// views of sku_qty_layout: minus/plus buttons and qty number
	private ImageButton minusButton;
	private ImageButton plusButton;
	private TextView qtyText ;
	/**
	 * Starts at 0, so after init shows "1" the plus button stays disabled until setMaxQty raises
	 * the limit.
	 */
	private int maxQty;
	
	public void setMaxQty( int max ) {
		this.maxQty = max;
		this.updateButtons( getQty() );		
	}
	public int getMaxQty() {		
		return this.maxQty;
	}
	
	/**
	 * Reads the quantity back from the text; Integer.parseInt throws NumberFormatException if the
	 * text is not a plain integer.
	 */
	public int getQty() {
		// get qty
		String currentText = qtyText.getText().toString();
		if ( currentText != null ) {
			return Integer.parseInt (currentText ) ;
		} else {
			return 0;
		}		
	}
	
	/**
	 * Setting the text also fires the watcher, so updateButtons runs twice with the same value.
	 */
	public void setQty( int qty ) {
		qtyText.setText( String.valueOf( qty )  );
		this.updateButtons( qty);		
	}
	
	/**
	 * Example with maxQty 5: qty 1 disables minus and enables plus, qty 5 enables minus and
	 * disables plus, qty 3 enables both.
	 */
	private void updateButtons( int currentNumber ) {
		minusButton.setEnabled( currentNumber > 1 );
		plusButton.setEnabled( currentNumber < maxQty );
		
		// Enabled buttons get their icon tinted with a fixed red in both tint slots; disabled ones
		// switch to the separate disable resource.
		if ( plusButton.isEnabled() ) {			
			int colorStyle = 0xFFFF5353;
			Drawable btn_item_add = ThemeStyler.tintDrawableResourceById(plusButton.getContext(), R.drawable.btn_item_add, colorStyle, colorStyle);
			plusButton.setImageDrawable(btn_item_add);
		} else 
			plusButton.setImageResource(R.drawable.btn_item_add_disable);
		
		if ( minusButton.isEnabled() ) {
			int colorStyle = 0xFFFF5353;
			Drawable btn_item_minus = ThemeStyler.tintDrawableResourceById(minusButton.getContext(), R.drawable.btn_item_minus, colorStyle, colorStyle);
			minusButton.setImageDrawable(btn_item_minus);
		}else
			minusButton.setImageResource( R.drawable.btn_item_minus_disable );
	}
	
	public QtyLayout(Context context) {
		super(context);
		init( context);
	}

	public QtyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init( context);
	}

	public QtyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init( context);

	}
	
	private void init( Context context) {
		View v = inflate(context, R.layout.sku_qty_layout, this);
		minusButton = (ImageButton) v.findViewById( R.id.addcart_btn_qty_minus);
		plusButton = (ImageButton) v.findViewById(R.id.addcart_btn_qty_plus);
		qtyText = (TextView) v.findViewById(R.id.addcart_qty);
		// Keeps the buttons in step with every text change, including those from setQty and the
		// initial "1" set below.
		qtyText.addTextChangedListener( new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// update buttons
				int currentValue = Integer.parseInt( qtyText.getText().toString () ) ;
				updateButtons( currentValue);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		// Initial quantity; with maxQty still 0 at this point, both buttons end up disabled.
		qtyText.setText( "1");
	}

	public void setPlusListener(View.OnClickListener listener) {
		plusButton.setOnClickListener(listener);
	}

	public void setMinusListener(View.OnClickListener listener) {
		minusButton.setOnClickListener(listener);
	}

	/**
	 * Clicks on the layout as a whole are refused with an exception; handlers go on the individual
	 * buttons instead.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		throw new UnsupportedOperationException(" NOT SUPPORT THIS METHOD HERE! ");
	}
}
