package io.minovo.mobile.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageButton;

import app.util.ViewUtils;

/**
 * ImageButton class that acts as checkbox too.
 */
public class ToggleImageButton extends AppCompatImageButton implements View.OnClickListener, Checkable, View.OnLongClickListener {

	public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

	public OnCheckedChangeListener onCheckedChangeListener;
	public boolean checked;

	/**
	 * Interface definition for a callback to be invoked when the checked state changes.
	 */
	public interface OnCheckedChangeListener {

		/**
		 * Invoked when the checked state changes.
		 */
		void onCheckedChanged(ToggleImageButton buttonView, boolean isChecked);
	}

	public ToggleImageButton(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initialize();
	}

	public final void initialize() {
		// Register for clicks
		setOnClickListener(this);
		setOnLongClickListener(this);
		updateEnabledAlpha();
	}

	/**
	 * Does nothing when the state is unchanged, so the listener is not called and the drawable
	 * state is not refreshed. Pass notify=false to change state without a callback.
	 */
	public void setCheckedInternal(boolean isChecked, boolean notify) {
		if (checked != isChecked) {
			checked = isChecked;

			if (notify && onCheckedChangeListener != null) {
				onCheckedChangeListener.onCheckedChanged(this, checked);
			}

			refreshDrawableState();
		}
	}

	public final void updateEnabledAlpha() {
		// A disabled button is drawn at half opacity.
		setAlpha(isEnabled() ? 1.0f : 0.5f);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void onClick(View v) {
		if (v == this) {
			setCheckedInternal(!isChecked(), true);
		}
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {

		if (checked) {
			// Reserves one extra slot so that mergeDrawableStates has room for state_checked.
			final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
			return drawableState;
		} else {
			return super.onCreateDrawableState(extraSpace);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		ViewUtils.showAccessibilityToast(v);
		// Returning true consumes the long press, so no click or toggle follows it.
		return true;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		// Goes through setChecked, so the listener fires on restore if the value differs.
		setChecked(savedState.checked);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.checked = checked;
		return savedState;
	}

	@Override
	public void setChecked(boolean isChecked) {
		setCheckedInternal(isChecked, true);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		updateEnabledAlpha();
	}

	/**
	 * Register a callback to be invoked when the checked state of this button changes.
	 *
	 * @param listener the callback to call on checked state change
	 */
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		onCheckedChangeListener = listener;
	}

	/**
	 * Only the button itself may be registered as its click listener; use
	 * {@link #setOnCheckedChangeListener(OnCheckedChangeListener)} to observe changes.
	 *
	 * @param listener The callback that will run
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		if (listener != this) {
			throw new RuntimeException("Use setOnCheckedChangeListener instead");
		}

		super.setOnClickListener(listener);
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	public static class SavedState extends BaseSavedState {

		public boolean checked;

		/**
		 * Constructor called from {@link ToggleImageButton#onSaveInstanceState()}
		 */
		public SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Constructor called from {@link #CREATOR}
		 */
		public SavedState(Parcel in) {
			super(in);
			// Read order must match writeToParcel: the super state first, then checked as 1 or 0.
			checked = (in.readInt() != 0);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt((checked ? 1 : 0));
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

			/** Called to create a {@link SavedState} element from a parcel. */
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			/**
			 * Called to create a new array of {@link SavedState} elements.
			 *
			 * @param size the number of elements to construct.
			 */
			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}

		};
	}

}
