package app.util;

import android.view.View;

import app.ui.binding.StateViewBinding;

/**
 * Wrapper class for managing the display states of various screens.
 */
public class StatusPanel {

	/**
	 * Must be set before any show or hide call.
	 */
	public StateViewBinding binding;

	public StatusPanel(StateViewBinding binding) {
		this.binding = binding;
	}

	/**
	 * Sets the text of the empty message and shows the state view.
	 *
	 * @param resId the String resource id of the message text
	 */
	public void showMessageRes(int resId) {
		// The text is set after the visibility change; the order does not matter.
		updateVisibility(2);
		binding.emptyText.setText(resId);
	}

	/**
	 * Sets the text of the empty message and shows the error container.
	 *
	 * @param resId the String resource id of the message text
	 */
	public void showErrorRes(int resId) {
		updateVisibility(3);
		binding.emptyText.setVisibility(View.VISIBLE);
		binding.emptyText.setText(resId);
	}

	public void showErrorText(String text) {
		updateVisibility(3);
		binding.emptyText.setVisibility(View.VISIBLE);
		binding.emptyText.setText(text);
	}

	/**
	 * Shows the loading spinner and state view.
	 */
	public void showLoading() {
		updateVisibility(1);
	}

	/**
	 * Hides the state view.
	 */
	public void hideAll() {
		updateVisibility(0);
	}

	/**
	 * Modes 1, 2 and 3 show exactly one of progress, empty text or container. 0 or any other value
	 * hides all three.
	 */
	public void updateVisibility(int mode) {
		binding.progressBar.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
		binding.emptyText.setVisibility(mode == 2 ? View.VISIBLE: View.GONE);
		binding.container.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
	}
}
