/*
 * Makes dialogs that show one inflated layout: the Builder collects the style, layout, size,
 * gravity, cancelability, title flag and animation, and create applies them to a new dialog.
 * Callers then reach the layout's views through getView, which searches only that inflated view.
 */
package com.sdk.tysdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sdk.tysdk.utils.Ry;

/** The SDK's dialog: one layout, sized and placed by its Builder; getView finds the layout's views. */
public class CommonDialog extends Dialog {
	private View mView;

	/**
	 * Private, so each dialog comes from Builder.create, which always sets mView before returning
	 * it.
	 */
	private CommonDialog(Context context, int style) {
		super(context, style);
	}

	/**
	 * The cast is unchecked: a wrong target type fails with ClassCastException at the caller, and
	 * an id absent from the layout gives null.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int id) {
		return (T) mView.findViewById(id);
	}

	public static class Builder {
		private final Context context;
		private final int style;
		/**
		 * Stays 0 unless setView is called; create inflates it, so it must be a layout id by then.
		 */
		private int layout;
		private int width = WindowManager.LayoutParams.WRAP_CONTENT;
		private int height = WindowManager.LayoutParams.WRAP_CONTENT;
		private int gravity = Gravity.CENTER;
		private boolean cancelable = true;
		private boolean noTitle;
		/**
		 * 0 keeps the style's own window animations.
		 */
		private int animStyle;

		public Builder(Context context) {
			this(context, Ry.style.tysdkn_dialog1);
		}

		public Builder(Context context, int style) {
			this.context = context;
			this.style = style;
		}

		public Builder setView(int layout) {
			this.layout = layout;
			return this;
		}

		public Builder setWidth(int width) {
			this.width = width;
			return this;
		}

		public Builder setHeight(int height) {
			this.height = height;
			return this;
		}

		public Builder setGravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setNoTitle(boolean noTitle) {
			this.noTitle = noTitle;
			return this;
		}

		/** Window animations from a style (windowEnterAnimation / windowExitAnimation). */
		public Builder showAnimation(int animStyle) {
			this.animStyle = animStyle;
			return this;
		}

		public CommonDialog create() {
			CommonDialog dialog = new CommonDialog(context, style);
			if (noTitle) {
				// Requested before setContentView, since window features can't be requested once
				// content is set.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
			dialog.mView = LayoutInflater.from(dialog.getContext()).inflate(layout, null, false);
			dialog.setContentView(dialog.mView);
			dialog.setCancelable(cancelable);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = width;
			lp.height = height;
			lp.gravity = gravity;
			window.setAttributes(lp);
			if (animStyle != 0) {
				window.setWindowAnimations(animStyle);
			}
			return dialog;
		}
	}
}
