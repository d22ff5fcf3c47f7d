/*
 * Shows saved locations in a RecyclerView, one row each with a title, coordinates, accuracy, date
 * and a banner ad slot. The list arrives through setItems as plain Objects and is cast to Location
 * wherever a row is bound or clicked. Navigate opens directions in the maps app or a browser, and
 * share builds text through AppUtils. Delete asks for confirmation, removes the row through
 * LocationDb and asks the hosting LocationList to refresh. Each holder gets its banner once, when
 * it is created, and binding only shows or hides it by position.
 */
package app.location.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.location.data.AdConfig;
import app.location.data.AppUtils;
import app.location.data.LocationDb;
import app.location.model.Location;

import com.google.android.gms.ads.AdSize;
import com.zaltetor.mylocation.R;
import com.zaltetor.mylocation.activity.LocationList;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set through setItems. It is null until then, and getItemCount reports that as zero.
     */
    private List<Object> items;
    /**
     * Must be a LocationList activity for deletes to refresh, because the delete handler casts it.
     */
    private Context context;
    private LocationDb database;
    private AppUtils appUtils;

    public LocationAdapter(Context context) {
        this.context = context;
        this.database = LocationDb.getInstance(context);
        appUtils = AppUtils.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.location_item, viewGroup, false);
        return new LocationHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocationHolder locHolder = (LocationHolder) holder;
        // Rows are Objects, so each is cast back to Location. The title uses the name if it is
        // non-empty, otherwise the address, otherwise a not-available string.
        Location location = (Location) items.get(position);

        // Bind data to views
        locHolder.addressText.setText(location.getLocationName().length() > 0 ? location.getLocationName() :
                (location.getAddress().length() > 0 ? location.getAddress() : context.getString(R.string.loc_address_not_avail)));
        // Uses the display strings LocationDb built, for example "N 12.5°  |  E 3.25°".
        locHolder.latLonText.setText(String.format("%s  |  %s", location.getLatitudeText(), location.getLongitudeText()));
        // Accuracy is stored raw, so the meters label is added here.
        locHolder.accuracyText.setText(appUtils.formatAccuracy(location.getAccuracy(), context));
        locHolder.dateText.setText(location.getDate());
        // With adInterval 4, rows 0, 4, 8 and so on show their banner and the others hide it.
        // Holders are reused, so the visibility must be set on every bind.
        locHolder.adContainer.setVisibility(position % AdConfig.adInterval == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Only swaps the list reference. No change is signaled here, so the RecyclerView updates only
     * when the caller notifies it.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    /**
     * Holds one row's views and wires its buttons. As an inner class it reads the adapter's items,
     * context and database directly.
     */
    public class LocationHolder extends RecyclerView.ViewHolder {

        public TextView latLonText, addressText, accuracyText, dateText;
        public ImageView navigateButton, shareButton, deleteButton;
        public final LinearLayout adContainer;

        public LocationHolder(View itemView) {
            super(itemView);
            // Initialize views
            latLonText = itemView.findViewById(R.id.tvLatLon);
            addressText = itemView.findViewById(R.id.tvAddress);
            accuracyText = itemView.findViewById(R.id.tvAccuracy);
            dateText = itemView.findViewById(R.id.tvDate);
            navigateButton = itemView.findViewById(R.id.ivNavigate);
            shareButton = itemView.findViewById(R.id.ivShare);
            deleteButton = itemView.findViewById(R.id.ivDelete);
            adContainer = itemView.findViewById(R.id.llAdContainer);

            // Clears any views already in the container, so it holds just the one banner added
            // next.
            if (adContainer.getChildCount() > 0) {
                adContainer.removeAllViews();
            }

            // The banner is created once per holder, not per bind, so a reused holder keeps its
            // loaded banner and onBindViewHolder only toggles its visibility.
            adContainer.addView(appUtils.createBannerAd(context, AdSize.g));

            // Set click listeners
            navigateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position at click time, so the Location
                    // picked matches the row shown even after the list changes.
                    Location location = (Location) items.get(getAdapterPosition());
                    openNavigation(location);
                }

            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Non-cancelable confirmation, where only YES deletes.
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.DialogTheme);
                    alertBuilder.setCancelable(false);
                    alertBuilder.setTitle("Delete location");
                    alertBuilder.setMessage("Are you sure you want delete this?");
                    alertBuilder.setIcon(R.drawable.delete);
                    alertBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        // On YES the row is deleted by its database id. The list refreshes only
                        // when a row was actually removed, and then the alert closes.
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // 'i' let you know which button was pressed
                            if (database.deleteLocation(((Location) items.get(getAdapterPosition())).getLocationId()) > 0) {
                                ((LocationList) context).refreshList();
                            }
                            dialog.dismiss();   // dismiss the alert
                        }
                    });
                    alertBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // 'i' let you know which button was pressed
                            dialog.dismiss();   // dismiss the alert
                        }
                    });
                    alertBuilder.show();   // show
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The subject is fixed, and the body is built from the row's Location by
                    // buildShareText.
                    Location selLocation = (Location) items.get(getAdapterPosition());
                    String shareText = appUtils.buildShareText(context, selLocation);
                    appUtils.shareText(context, "My Location", shareText);
                }
            });
        }
    }

    // Open directions in Google Maps, or the maps link in a browser if Maps is missing
    private void openNavigation(Location location) {
        // daddr asks for directions to the stored coordinates. setPackage limits the intent to
        // that one app, so resolveActivity returns null when it is not installed and the link from
        // buildMapsUrl is opened in a browser instead.
        Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://maps.google.com/maps?daddr=" + location.getLatitude() + "," + location.getLongitude()));
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(mapIntent);
        } else {
            appUtils.openUrl(context, appUtils.buildMapsUrl(location));
        }
    }

}
