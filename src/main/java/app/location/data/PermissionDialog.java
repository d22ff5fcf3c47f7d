/*
 * Explains the location permission before it is requested, with OK and cancel buttons and a banner
 * ad slot. OK calls the host activity's onPermissionGranted through LocationCallback and closes
 * the dialog. Cancel only closes it. AppUtils.showPermissionDialog adds it under a tag, so only
 * one shows at a time.
 */
package app.location.data;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdSize;
import com.zaltetor.mylocation.R;

public class PermissionDialog extends DialogFragment {

	/**
	 * Host activity set in onAttach. It stays null when the host does not implement
	 * LocationCallback, because the failed cast is caught and ignored.
	 */
	private LocationCallback callback;
	private LinearLayout adContainer;
	private AppUtils appUtils;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// check if context implements the callback
		try {
			callback = (LocationCallback) context;
		} catch (Exception e) {
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Set here, before the view exists, so the runnable posted in onResume can build the
		// banner.
		appUtils = AppUtils.getInstance();
		// get the dialog object
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setCancelable(true);
		// remove default dialog title
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inflate dialog layout
		View view = inflater.inflate(R.layout.permission_dialog, container, false);
		adContainer = view.findViewById(R.id.llAdContainer);
		TextView okText = view.findViewById(R.id.tvOk);
		TextView cancelText = view.findViewById(R.id.tvCancel);

		okText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// request permission
				callback.onPermissionGranted();
				// The host is notified before the dialog closes.
				dismiss();
			}
		});

		cancelText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Same delayed banner as NameLocationDialog: added after 100 ms, only while the dialog is
		// still showing, and only once.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Dialog dialog = getDialog();
				if (dialog != null && dialog.isShowing() && adContainer.getChildCount() == 0) {
					adContainer.addView(appUtils.createBannerAd(dialog.getContext(), AdSize.e));
				}
			}
		}, 100);
	}
}
