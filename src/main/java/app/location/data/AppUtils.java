/*
 * Gathers shared helpers for the app's screens: toasts and dialogs, banner ads, store, browser and
 * share intents, and turning a saved Location into display and share text. One lazily created
 * instance is reached through getInstance and holds no state of its own, so callers can fetch it
 * anywhere. Several dialog helpers cast the given Context to MainActivity, so they must be called
 * with that activity. Store and map links fall back to a browser URL when no app handles them, and
 * openUrl in turn falls back to a toast.
 */
package app.location.data;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zaltetor.mylocation.R;
import com.zaltetor.mylocation.activity.MainActivity;

import app.location.model.Location;

public class AppUtils {

	/**
	 * Filled on the first getInstance call and reused after that.
	 */
	public static AppUtils instance;

	private AppUtils() {
	}

	public static AppUtils getInstance() {
		if (instance == null) {
			instance = new AppUtils();
		}
		return instance;
	}

	public void showToast(Context context, String msg, int len) {
		Toast.makeText(context, msg, len).show();
	}

	/**
	 * Builds a banner of the given size with the banner unit id from resources and starts loading
	 * at once, so the caller only has to add the returned view to a container.
	 */
	public AdView createBannerAd(Context context, AdSize adSize) {
		AdView adView = new AdView(context);
		adView.setAdSize(adSize);
		adView.setAdUnitId(context.getString(R.string.banner_ad_unit_id));
		adView.loadAd(new AdRequest.Builder().build());
		return adView;
	}

	/**
	 * Shows a non-cancelable rate prompt. Rate now records in Prefs that rating is done and opens
	 * the store page. Later only closes the prompt, and when exitApp is true it also finishes the
	 * calling MainActivity, so in that case the context must be that activity.
	 */
	public void showRateDialog(final Context context, final boolean exitApp) {
		final Dialog ratePopup = new Dialog(context);
		ratePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ratePopup.setContentView(R.layout.rate_us_dialog);
		ratePopup.setCancelable(false);

		TextView rateNow = ratePopup.findViewById(R.id.tvRate);
		TextView rateLater = ratePopup.findViewById(R.id.tvLater);

		rateNow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is stored before the store is opened, so it is set even when the store
				// intent fails and the browser fallback runs.
				Prefs.getInstance(context).setRatingDone(true);
				openAppPage(context, v);
				ratePopup.dismiss();
			}
		});

		rateLater.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ratePopup.dismiss();
				// if coming from Exit dialog, then finish activity
				if (exitApp) {
					((MainActivity) context).finish();
				}
			}
		});
		ratePopup.show();
	}

	/**
	 * Tries the market: scheme first. Any exception from startActivity, such as no store app,
	 * falls back to the web download page in a browser.
	 */
	public void openAppPage(Context context, View v) {
		try {
			Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.mylocation"));
			context.startActivity(rateIntent);
		} catch (Exception e) {
			openUrl(context, "https://download.example/mylocation");
		}
	}

	/**
	 * Follows the same pattern as openAppPage: it searches the store by publisher and falls back
	 * to the web search URL.
	 */
	public void openDeveloperPage(Context context) {
		try {
			Intent openPlayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Publisher"));
			context.startActivity(openPlayIntent);
		} catch (Exception e) {
			openUrl(context, "http://play.google.com/store/search?q=pub:Sample Publisher");
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context. If no browser takes the
	 * intent, the exception is caught and a no-browser toast is shown instead of a crash.
	 */
	public void openUrl(Context context, String url) {
		try {
			Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			webIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(webIntent);
		} catch (Exception e) {
			showToast(context, context.getResources().getString(R.string.no_browser), Toast.LENGTH_LONG);
		}
	}

	/**
	 * The tag check stops a second permission dialog from stacking on one already added under the
	 * same tag, for example after repeated taps.
	 */
	public void showPermissionDialog(Context context) {
		FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
		if (fragmentManager.findFragmentByTag("request_loc_dialog") == null) {
			PermissionDialog permissionDialog = new PermissionDialog();
			permissionDialog.show(fragmentManager.beginTransaction(), "request_loc_dialog");
		}
	}

	/**
	 * Passes the address and coordinates as fragment arguments under the keys address, lat and
	 * lon. NameLocationDialog reads them back in onCreateView, so the keys must match there.
	 */
	public void showNameLocationDialog(Context context, String address, double latitude, double longitude) {
		NameLocationDialog dialog = new NameLocationDialog();
		Bundle bunlde = new Bundle();
		bunlde.putString("address", address);
		bunlde.putDouble("lat", latitude);
		bunlde.putDouble("lon", longitude);
		dialog.setArguments(bunlde);
		dialog.show(((MainActivity) context).getSupportFragmentManager().beginTransaction(), "name_loc_dialog");
	}

	/**
	 * The about and disclaimer dialogs are non-cancelable, so their single button is the only way
	 * to close them.
	 */
	public void showAboutDialog(Context context) {
		final Dialog aboutPopup = new Dialog(context);
		aboutPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		aboutPopup.setContentView(R.layout.about_us_dialog);
		aboutPopup.setCancelable(false);

		TextView okText = aboutPopup.findViewById(R.id.tvOk);

		okText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				aboutPopup.dismiss();
			}
		});
		aboutPopup.show();
	}

	public void showDisclaimerDialog(Context context) {
		final Dialog disclaimerPopup = new Dialog(context);
		disclaimerPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		disclaimerPopup.setContentView(R.layout.disclaimer_dialog);
		disclaimerPopup.setCancelable(false);
		TextView iAgree = disclaimerPopup.findViewById(R.id.tvIAgree);

		iAgree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disclaimerPopup.dismiss();
			}
		});
		disclaimerPopup.show();
	}

	/**
	 * Checks resolveActivity before starting, so a device with no text share target gets an error
	 * toast instead of an exception. Any other failure ends in the same toast.
	 */
	public void shareText(Context context, String subject, String body) {
		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			shareIntent.putExtra(Intent.EXTRA_TEXT, body);

			if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
				context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_via)));
			} else {
				showToast(context, context.getString(R.string.oops_error), Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			showToast(context, context.getString(R.string.oops_error), Toast.LENGTH_SHORT);
		}
	}

	public String buildMapsUrl(Location location) {
		return "https://maps.google.com/maps?q=" + location.getLatitude() + "," + location.getLongitude();
	}

	/**
	 * Assembles the share message line by line: a follow label with the address, the formatted
	 * latitude and longitude, the accuracy with its meters label, then the maps link and a
	 * download line. Coordinates are stored as strings, so they are parsed to double here, and a
	 * value that is not a number throws NumberFormatException.
	 */
	public String buildShareText(Context context, Location loc) {
		StringBuilder sb = new StringBuilder();
		sb.append(context.getString(R.string.follow_my_loc)).append(" ").append(loc.getAddress()).append("\n");

		String latitudeText = formatLatitude(Double.parseDouble(loc.getLatitude()));
		String longitudeText = formatLongitude(Double.parseDouble(loc.getLongitude()));

		sb.append(latitudeText).append("  |  ").append(longitudeText).append("\n");
		// getAccuracy returns the raw stored text, which String.valueOf leaves unchanged, and
		// formatDistance adds the unit. For example, "8.0" becomes "8.0", a space, then the meters
		// string.
		sb.append(context.getString(R.string.accuracy)).append(" ").append(formatDistance(String.valueOf(loc.getAccuracy()), context)).append("\n\n");

		String mapUrl = buildMapsUrl(loc);
		sb.append(mapUrl).append("\n").append(context.getString(R.string.download_app_now)).append(" ").append(context.getString(R.string.click_on_link)).append(" ")
				.append("https://download.example/mylocation");

		return sb.toString();
	}

	/**
	 * Prefixes N and appends a degree sign to the number as Java prints it. For example, 12.5
	 * gives "N 12.5°".
	 */
	public String formatLatitude(Double latitude) {
		return "N " + latitude + "\u00B0";
	}

	public String formatLongitude(Double longitude) {
		return "E " + longitude + "\u00B0";
	}

	/**
	 * formatAccuracy and formatDistance build the same text: the value, a space and the meters
	 * string.
	 */
	public String formatAccuracy(String accuracy, Context context) {
		return accuracy + " " + context.getString(R.string.meters);
	}

	public String formatDistance(String distance, Context context) {
		return distance + " " + context.getString(R.string.meters);
	}

	/**
	 * Toggles the soft keyboard for the view's window, so calling it while the keyboard is already
	 * up hides it. NameLocationDialog calls it once, when the dialog appears.
	 */
	public void toggleKeyboard(Context context, View editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
	}

	/**
	 * A null view is ignored, so callers need no null check.
	 */
	public void hideKeyboard(Context context, View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
