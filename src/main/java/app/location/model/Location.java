/*
 * Carries one saved location between the database, the dialogs and the list. Coordinates are kept
 * both as the raw stored strings, used for map links and sharing, and as display strings with a
 * letter prefix and degree sign, which LocationDb fills when it reads rows.
 */
package app.location.model;

public class Location {

	/**
	 * Row id from the database. It is 0 until set, and deleteLocation uses it.
	 */
	private int locationId;
	private String latitude, longitude, address;
	/**
	 * Display forms built by AppUtils.formatLatitude and formatLongitude. insertLocation does not
	 * store them.
	 */
	private String latitudeText, locationName;
	private String longitudeText, accuracy, date;

	/**
	 * The raw accuracy as stored, without the meters label; it is added where the accuracy is shown.
	 */
	public String getAccuracy() {
		return accuracy;
	}

	public void setLocationId(int locationId) {
		this.locationId = locationId;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getLatitudeText() {
		return latitudeText;
	}

	public void setLatitudeText(String latitudeText) {
		this.latitudeText = latitudeText;
	}

	public String getLongitudeText() {
		return longitudeText;
	}

	public void setLongitudeText(String longitudeText) {
		this.longitudeText = longitudeText;
	}

	public int getLocationId() {
		return locationId;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getLocationName() {
		return locationName;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLongitude() {
		return longitude;
	}

}
