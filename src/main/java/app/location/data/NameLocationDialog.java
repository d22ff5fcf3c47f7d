/*
 * Asks the user to name a location before it is saved, with its address in an editable field and
 * its formatted coordinates below. The address and coordinates arrive as fragment arguments from
 * AppUtils.showNameLocationDialog, while the Location to store comes from the host activity
 * through LocationCallback. Save puts the typed name on that Location, inserts it through
 * LocationDb, closes the dialog and tells the host. Cancel only closes it. A banner ad is added
 * shortly after the dialog resumes.
 */
package app.location.data;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdSize;
import com.zaltetor.mylocation.R;

import app.location.model.Location;

public class NameLocationDialog extends DialogFragment {

	/**
	 * Set in onAttach from the host. It stays null when the host does not implement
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
		// Fetched here because onCreateDialog runs before onCreateView, which uses it to format
		// the coordinates.
		appUtils = AppUtils.getInstance();
		// get the dialog object
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setCancelable(true);
		// remove default dialog title
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// The transparent window background lets only the inflated layout's own background show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inflate dialog layout
		View view = inflater.inflate(R.layout.name_loc_dialog, container, false);
		final EditText editText = view.findViewById(R.id.etNameLoc);

		ImageView delText = view.findViewById(R.id.ivDelText);
		TextView cancelText = view.findViewById(R.id.tvCancelLoc);
		TextView saveText = view.findViewById(R.id.tvSaveLoc);
		TextView locText = view.findViewById(R.id.tvLoc);

		adContainer = view.findViewById(R.id.llAdContainer);

		Bundle conArgs = getArguments();
		// Reads the keys set in AppUtils.showNameLocationDialog. The address pre-fills the name
		// field, so the user can keep it or edit it.
		String address = conArgs.getString("address");
		editText.setText(address);
		double latitude = conArgs.getDouble("lat");
		double longitude = conArgs.getDouble("lon");
		// For example, 12.5 and 3.25 give "N 12.5° | E 3.25°".
		String details = appUtils.formatLatitude(latitude) + " | " + appUtils.formatLongitude(longitude);
		locText.setText(details);

		saveText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is trimmed, so a name of only spaces is stored as empty, and the list
				// then shows the address instead.
				String locName = editText.getText().toString().trim();
				// The saved Location is the host's current one, not one built from the arguments,
				// so its coordinates and accuracy come from the host.
				Location location = callback.getLocation();
				location.setLocationName(locName);
				LocationDb database = LocationDb.getInstance(getContext());
				database.insertLocation(location);
				appUtils.hideKeyboard(getContext(), editText);
				// onLocationSaved runs after the insert and the dismiss, so the host sees the new
				// row when it reacts.
				dismiss();
				callback.onLocationSaved();
			}
		});

		cancelText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				appUtils.hideKeyboard(getContext(), editText);
				dismiss();
			}
		});

		delText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only clears the field. Nothing is saved until save is tapped.
				editText.setText("");
			}
		});

		// Focus and the keyboard wait for onShow because the field can take input only once the
		// dialog window is on screen.
		getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				editText.requestFocus();
				appUtils.toggleKeyboard(getContext(), editText);
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The banner is added 100 ms later, and only if the dialog is still showing then, so a
		// dismissed dialog gets none. A resumed dialog keeps the banner it has.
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
