package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.cache.BitmapCache;
import app.help.CrossMarkerView;
import app.help.SegmentedRingView;
import app.help.StopIconSize;
import mapmodel.BitmapDescriptors;
import app.transit.TransitStopAdapter;
import app.transit.icons.UiServiceManager;

import io.minovo.mobile.App;
import io.minovo.mobile.api.model.bkk.ITransitStopTime;
import io.minovo.mobile.api.model.bkk.ITransitRoute;
import io.minovo.mobile.api.model.bkk.TransitBikeRentalStation;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitTicketingLocation;
import io.minovo.mobile.api.model.bkk.TransitTripDetailsOTP;
import io.minovo.mobile.api.model.bkk.TransitTripStopTime;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.api.model.bkk.TransitVehicleStyleIcon;
import io.minovo.mobile.api.model.poi.TransitPoiLocation;
import io.minovo.mobile.favorites.PlaceFavoriteItem;
import io.minovo.mobile.tbusz.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Factory class for creating map markers for various transit data entities.
 */
public class MapMarkerFactory {

	/**
	 * Every vehicle marker draws the background variant of the icon (drawBackground true),
	 * whatever `padded` is.
	 */
	public static MarkerOptions createVehicleMarker(Context context, TransitVehicle vehicle, boolean padded, boolean highlighted) {
		final MarkerOptions marker = new MarkerOptions();

		marker.anchor(0.5F, 0.5F);
		marker.position(vehicle.getLocation().toLatLng());
		marker.icon(BitmapDescriptors.fromBitmap(createVehicleBitmap(context, vehicle, padded, true)));
		marker.flat(true);
		marker.zIndex(highlighted ? 5.0f : 4.0f);

		return marker;
	}

	/**
	 * Scales HSV value (brightness) by 0.8 and keeps hue and saturation, e.g. V 1.0 becomes 0.8.
	 * HSVToColor returns an opaque colour, so any input alpha is dropped.
	 */
	@ColorInt
	public static int darken(@ColorInt final int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[2] *= 0.8f;
		return Color.HSVToColor(hsv);
	}

	/**
	 * Uses the horizontal physical dpi over 160 (DENSITY_DEFAULT), e.g. 10 dp at xdpi 320 gives 20
	 * px.
	 */
	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	/**
	 * Centres the drawable horizontally with its top at y 0, then rotates about (x, y). Save and
	 * restore keep the rotation from reaching later draws on the same canvas.
	 */
	public static void drawRotated(Canvas canvas, Drawable thumb, float rotation, float x, float y) {
		int width = thumb.getIntrinsicWidth();
		int height = thumb.getIntrinsicHeight();
		int dx = (canvas.getWidth() - width) / 2;
		thumb.setBounds(dx, 0, dx + width, height);
		canvas.save();
		canvas.rotate(rotation, x, y);
		thumb.draw(canvas);
		canvas.restore();
	}

	public static Bitmap createAlertIcon(Context context, StopIconSize sizeDef) {
		// Load the resources from the Context provided.
		Resources resources = context.getResources();

		// Convert @dimen value to pixels.
		int size = (int) resources.getDimension(sizeDef.iconSizeRes);

		// Attempt to retrieve image from cache.
		final String key = String.format("TransitStop: alert-%s", size);
		// The key holds only the pixel size, so StopIconSize values with equal dimensions share
		// one bitmap.
		Bitmap bitmap = BitmapCache.getInstance().get(key);
		if (bitmap != null) return bitmap;

		// Set up the alert marker view.
		int padding = size / 2;
		CrossMarkerView view = new CrossMarkerView(context);
		view.drawCross(size, padding);

		// Allocate a Bitmap for use with the drawable.
		bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// Tags the pixels with the screen density so the framework does not rescale them as 160
		// dpi.
		bitmap.setDensity(resources.getDisplayMetrics().densityDpi);

		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);

		// Save bitmap to cache.
		BitmapCache.getInstance().put(key, bitmap);

		// Return the resulting bitmap.
		return bitmap;
	}


	/**
	 * Both branches hand back a bitmap that may be shared through the cache; the descriptor wraps
	 * it and does not draw over it.
	 */
	public static MarkerOptions createStopMarker(Context context, TransitStop stop, StopIconSize sizeDef, boolean alerted) {
		final MarkerOptions marker = new MarkerOptions();

		BitmapDescriptor descriptor;
		if (alerted) {
			descriptor = BitmapDescriptors.fromBitmap(BitmapFactory.decodeResource(context.getResources(), sizeDef.alertRes));
		} else {
			descriptor = BitmapDescriptors.fromBitmap(createAlertIcon(context, sizeDef));
		}

		marker.icon(descriptor);
		marker.anchor(0.5F, 0.5F);
		marker.position(stop.toLatLng());
		marker.flat(true);
		marker.zIndex(5.0f);

		return marker;
	}

	public static Bitmap createBikeRentalBitmap(Context context, TransitBikeRentalStation station, boolean padded, boolean highlighted, boolean withAvailableBikes) {
		// Retrieve the primary resource id used as the background.
		final int icon = station.getIconRes(padded);

		// Attempt to retrieve image from cache.
		final String key = withAvailableBikes ? String.format("BikeRental: %s-%s-%s", icon, highlighted, station.getBikes()) :
				String.format("BikeRental: %s-%s", icon, highlighted);

		// The bike count is in the key only when it is drawn, so each distinct count gets its own
		// cached image. The key holds the raw count, so counts above 99 get separate entries that
		// look alike.
		Bitmap bitmap = BitmapCache.getInstance().get(key);
		if (bitmap != null) return bitmap;

		bitmap = BitmapFactory.decodeResource(context.getResources(), icon);
		if (!withAvailableBikes) {
			BitmapCache.getInstance().put(key, bitmap);
			return bitmap;
		}

		//Append available bikes count on top of the bike Icon
		final int doublePadding = 16;
		// These sizes are raw pixels and are not scaled for screen density.
		final int mainCircleOuterRadius = 18;
		final int mainCircleInnerRadius = 16;
		final int textSize = 24;

		int availableBikesNumber = station.getBikes();
		// Clamped so at most two digits must fit inside the inner circle of radius 16.
		if (availableBikesNumber > 99) availableBikesNumber = 99;
		// Adds 16 px on every side for the badge, e.g. a 48x48 icon gives 80x80.
		Bitmap combinedBitmap = Bitmap.createBitmap(bitmap.getWidth() + doublePadding * 2, bitmap.getHeight() + doublePadding * 2, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(combinedBitmap);
		canvas.drawColor(Color.TRANSPARENT);

		// Draw the original bitmap in the center
		canvas.drawBitmap(bitmap, doublePadding, doublePadding, null);
		// Create a Paint object with anti-aliasing
		Paint paint = new Paint();
		paint.setAntiAlias(true);


		// Set the position of the small circle to the top right of the original bitmap
		int circleCenterX = combinedBitmap.getWidth() - mainCircleOuterRadius - 6;
		// With an 80 px width the badge centre is (80 - 18 - 6, 16 + 8) = (56, 24), near the
		// top-right corner.
		int circleCenterY = mainCircleInnerRadius + doublePadding / 2;  // Adjust for padding

		// Draw the larger circle (green border)
		paint.setColor(Color.rgb(169, 204, 113));
		// The outer circle is drawn first, then the inner white circle over it, so only an outer
		// ring 2 px wide stays green.
		canvas.drawCircle(circleCenterX, circleCenterY, mainCircleOuterRadius, paint);
		paint.setColor(Color.WHITE); // Reset paint color to white for the smaller circle
		canvas.drawCircle(circleCenterX, circleCenterY, mainCircleInnerRadius, paint);

		// Set the paint properties for the text
		paint.setColor(Color.DKGRAY); // Text color
		paint.setTextSize(textSize); // Font size
		paint.setTextAlign(Paint.Align.CENTER); // Center the text
		paint.setTypeface(TransitViewBinder.typefaceFor(context, FontWeight.MEDIUM));

		// Calculate text position to center it in the larger circle
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Ascent is negative, so this baseline puts the middle of the glyphs at circleCenterY.
		float textY = circleCenterY - (fm.ascent + fm.descent) / 2;

		// Draw the text on top of everything
		canvas.drawText(String.valueOf(availableBikesNumber), circleCenterX, textY, paint);
		BitmapCache.getInstance().put(key, combinedBitmap);

		return combinedBitmap;

	}

	public static MarkerOptions createBikeRentalMarker(Context context, TransitBikeRentalStation station, boolean padded, boolean highlighted) {
		final MarkerOptions marker = new MarkerOptions();

		// Every station whose code is not exactly "BIKE" gets the count badge, including one with
		// a null code.
		BitmapDescriptor descriptor = BitmapDescriptors.fromBitmap((createBikeRentalBitmap(context, station, padded, highlighted, !Objects.equals(station.getCode(), "BIKE"))));

		marker.icon(descriptor);
		marker.anchor(0.5F, 0.5F);
		marker.position(station.toLatLng());
		marker.flat(false);
		marker.zIndex(2.0f);

		return marker;
	}

	public static Bitmap createFavoriteBitmap(Context context, PlaceFavoriteItem item, boolean padded, boolean highlighted) {
		// Retrieve the primary resource id used as the background.
		final int icon = PlaceFavoriteItem.getIconResource(padded);

		// Attempt to retrieve image from cache.
		final String key = String.format("POI: %s-%s-%s", item.getType(), icon, highlighted);
		// The key includes the item type, but the icon depends only on `padded`, so identical
		// bitmaps are cached once per type.
		Bitmap bitmap = BitmapCache.getInstance().get(key);
		if (bitmap != null) return bitmap;

		bitmap = BitmapFactory.decodeResource(context.getResources(), icon);
		BitmapCache.getInstance().put(key, bitmap);

		return bitmap;
	}

	public static MarkerOptions createFavoriteMarker(Context context, PlaceFavoriteItem item, boolean padded, boolean highlighted) {
		final MarkerOptions marker = new MarkerOptions();

		BitmapDescriptor descriptor = BitmapDescriptors.fromBitmap((createFavoriteBitmap(context, item, padded, highlighted)));

		marker.icon(descriptor);
		marker.anchor(0.5F, 0.5F);
		marker.position(item.getCoords());
		marker.flat(true);
		marker.zIndex(2.0f);

		return marker;
	}

	public static Bitmap createPoiBitmap(Context context, TransitPoiLocation stop, boolean padded, boolean highlighted) {
		// Select type icon from manager cache
		final Bitmap icon = App.getInstance().getCacheManager().getImage(new TransitVehicleStyleIcon(stop.getType().toString(), null, null), padded, false);

		// Attempt to retrieve image from cache.
		final String key = String.format("POI: %s-%s-%s", stop.getType(), icon, highlighted);
		// The key embeds the icon's string form, and the "POI:" prefix is shared with
		// createFavoriteBitmap.
		Bitmap bitmap = BitmapCache.getInstance().get(key);
		if (bitmap != null) return bitmap;

		BitmapCache.getInstance().put(key, icon);
		return icon;
	}

	public static MarkerOptions createPoiMarker(Context context, TransitPoiLocation stop, boolean padded, boolean highlighted) {
		final MarkerOptions marker = new MarkerOptions();

		BitmapDescriptor descriptor = BitmapDescriptors.fromBitmap((createPoiBitmap(context, stop, padded, highlighted)));

		marker.icon(descriptor);
		marker.anchor(0.5F, 0.5F);
		marker.position(stop.toLatLng());
		marker.flat(false);
		marker.zIndex(1.0f);

		return marker;
	}

	public static MarkerOptions createLocationMarker(Context context, LatLng location, StopIconSize sizeDef) {
		final MarkerOptions marker = new MarkerOptions();
		marker.icon(BitmapDescriptors.fromBitmap(createRouteColorsBitmap(context, Collections.singletonList(ContextCompat.getColor(context, R.color.theme_color_3)), sizeDef, -1f, false, false, false)));
		marker.zIndex(1.0f);
		marker.position(location);

		return marker;
	}

	public static Bitmap scaleAndCache(Context context, StopIconSize sizeDef, String key, Bitmap bitmap) {
		// Nearest-neighbour scaling (filter false) to a square of widgetSizeRes. Only the scaled
		// bitmap is cached, so a cache hit returns the same size as a fresh build.
		int scaledSize = context.getResources().getDimensionPixelSize(sizeDef.widgetSizeRes);
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledSize, scaledSize, false);
		// Save bitmap to cache.
		BitmapCache.getInstance().put(key, scaled);

		return scaled;
	}


	public static Bitmap createStopBitmap(Context context, TransitStop stop, ITransitRoute route, StopIconSize sizeDef, boolean padded, boolean highlighted, boolean withVisualization, boolean drawBackground) {
		// The stop's own icon is used only when it names an existing drawable. Otherwise this
		// falls back to the route-colour ring.
		if (withVisualization && stop != null && stop.getStyle() != null && stop.getStyle().getImage() != null) {

			// Builds a drawable name, e.g. icon "Bus-Stop" at 24 dp becomes "bus_stop_24dp".
			String iconRes = String.format(Locale.getDefault(), "%s_%ddp", stop.getStyle().getImage().replace("-", "_").toLowerCase(), sizeDef.sizeDp);

			// getIdentifier returns 0 when no such drawable exists.
			int aliasRes = context.getResources().getIdentifier(iconRes, "drawable", context.getPackageName());
			if (aliasRes != 0) {
				return createStopIconBitmap(context, aliasRes, sizeDef, (stop.getDirectionDegrees()), padded, highlighted, drawBackground);
			}
		}

		return createRouteColorsBitmap(context, routeColors(context, stop, route), sizeDef, stop != null ? stop.getDirectionDegrees() : -1f, padded, highlighted, drawBackground);
	}


	public static Bitmap createRouteColorsBitmap(Context context, List<Integer> colors, StopIconSize sizeDef, float degrees, boolean padded, boolean highlighted, boolean drawBackground) {
		final StringBuilder colorString = new StringBuilder();
		// Colours are sorted only for the key, so lists that differ only in order share the first
		// bitmap drawn. The ring itself uses the original order.
		colors.stream().sorted().forEach(colorString::append);

		// Attempt to retrieve image from cache.
		final String key = String.format("TransitStop: %s-%s-%s-%s-%s-%s", sizeDef, colorString, padded ? degrees : "", padded, highlighted, drawBackground);
		Bitmap bitmap = BitmapCache.getInstance().get(key);
		if (bitmap != null) return bitmap;

		// Load the resources from the Context provided.
		Resources resources = context.getResources();

		// Retrieve the components used to draw onto the Bitmap.
		Drawable arrowDrawable = ContextCompat.getDrawable(context, sizeDef.arrowRes);

		// Convert @dimen value to pixels.
		int iconSize = resources.getDimensionPixelSize(sizeDef.iconSizeRes);

		// Determine the size of the total icon by adding 75% of twice the arrow height to the icon size.
		int totalSize = iconSize + (int) ((padded || drawBackground) ? (arrowDrawable.getIntrinsicHeight() * 2 * 0.75) : 0);

		// Allocate a Bitmap for use with the drawable.
		bitmap = Bitmap.createBitmap(totalSize, totalSize, Bitmap.Config.ARGB_8888);
		bitmap.setDensity(resources.getDisplayMetrics().densityDpi);

		// Set up the ring drawable with the route colors.
		SegmentedRingView ringView = new SegmentedRingView(context);
		// Unboxes each colour, so a null entry throws. Highlighted rings pass red instead of
		// white.
		ringView.update(colors.stream().mapToInt(value -> value).toArray(), highlighted ? Color.RED : Color.WHITE, iconSize, totalSize / 2);

		// Get new Canvas with Bitmap.
		Canvas canvas = new Canvas(bitmap);


		ringView.draw(canvas);

		// Draw arrow pointing in direction.
		if (padded) {
			drawRotated(canvas, arrowDrawable, degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
		}

		// Scale and save bitmap to cache.
		return scaleAndCache(context, sizeDef, key, bitmap);
	}


	public static Bitmap createStopIconBitmap(Context context, @DrawableRes int iconRes, StopIconSize sizeDef, float degrees, boolean padded, boolean highlighted, boolean drawBackground) {
		// Attempt to retrieve image from cache.
		final String key = String.format("TransitStop: %s-%s-%s-%s-%s-%s", iconRes, padded ? degrees : "", padded, highlighted, drawBackground, sizeDef);
		Bitmap bitmap = BitmapCache.getInstance().get(key);
		if (bitmap != null) return bitmap;

		// Load the resources from the Context provided.
		Resources resources = context.getResources();

		// Retrieve the components used to draw onto the Bitmap.
		int iconSize = resources.getDimensionPixelSize(sizeDef.iconSizeRes);

		Drawable arrowDrawable = ContextCompat.getDrawable(context, sizeDef.arrowRes);
		Drawable overlayDrawable = ContextCompat.getDrawable(context, iconRes);


		// Determine the size of the total icon by adding 75% of twice the arrow height to the icon size.
		int totalSize = iconSize + (int) ((padded || drawBackground) ? (arrowDrawable.getIntrinsicHeight() * 2 * 0.75) : 0);

		// Allocate a Bitmap for use with the drawable.
		bitmap = Bitmap.createBitmap(totalSize, totalSize, Bitmap.Config.ARGB_8888);
		bitmap.setDensity(resources.getDisplayMetrics().densityDpi);

		// Centres the overlay, e.g. total 36 and icon 24 give bounds 6..30 on both axes.
		int padding = (totalSize - iconSize) / 2;
		int maxSize = (totalSize + iconSize) / 2;
		overlayDrawable.setBounds(padding, padding, maxSize, maxSize);

		// Get new Canvas with Bitmap.
		Canvas canvas = new Canvas(bitmap);

		overlayDrawable.draw(canvas);

		// Draw arrow pointing in direction.
		if (padded) {
			drawRotated(canvas, arrowDrawable, degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
		}

		// Scale and save bitmap to cache.
		return scaleAndCache(context, sizeDef, key, bitmap);
	}


	/**
	 * Never empty: it holds either one value or the stop's non-empty secondary colour list.
	 */
	@NonNull
	public static List<Integer> routeColors(Context context, TransitStop stop, ITransitRoute route) {
		List<Integer> colors;
		if (route != null) {
			// The route's vehicle type is used directly as the single colour value.
			colors = Collections.singletonList(route.getVehicleType());
		} else {

			if (stop == null || stop.getStyle() == null || stop.getStyle().getColors() == null || stop.getStyle().getColors().isEmpty()) {
				colors = Collections.singletonList(parseHexColor(context.getString(R.string.help_nearby_departures_route_color)));
			} else {

				colors = stop.getStyle().getColors().stream().map(MapMarkerFactory::parseHexColor).collect(Collectors.toList());
			}
		}
		return colors;
	}


	/**
	 * Expects hex digits without '#', e.g. "FF0000". A value that cannot be parsed yields opaque black.
	 */
	public static int parseHexColor(String color) {
		try {
			return Color.parseColor("#" + color);
		} catch (IllegalArgumentException ignored) {
			return Color.parseColor("#000000");
		}
	}

	public static MarkerOptions createStopMarkerForRoute(Context context, TransitStop stop, StopIconSize sizeDef, boolean withVisualization, ITransitRoute route, boolean highlighted) {
		final MarkerOptions marker = new MarkerOptions();

		// The arrow is drawn only when the stop has a direction. drawBackground is true, so room
		// for the arrow is reserved either way.
		BitmapDescriptor bitmapDescriptor = BitmapDescriptors.fromBitmap(createStopBitmap(context, stop, route, sizeDef, stop.hasDirection(), highlighted, withVisualization, true));

		marker.icon(bitmapDescriptor);
		marker.anchor(0.5F, 0.5F);
		marker.position(stop.toLatLng());
		marker.flat(true);
		marker.zIndex(4.0f);

		return marker;
	}

	public static Bitmap createTripTimeBitmap(Context context, StopIconSize size, TransitStop stop, TransitTripStopTime stopTime, TransitTripDetailsOTP trip) {

		final float degrees = stop.getDirectionDegrees();
		final String displayName = ITransitStopTime.ITransitStopTimeUtils.INSTANCE.someTimeString(stopTime);
		final boolean isRealtime = TransitStopAdapter.isRealtime(trip, stopTime);
		@ColorInt final int textColor = TransitStopAdapter.getTextColor(context, stopTime, isRealtime);

		// Load the resources from the Context provided.
		Resources resources = context.getResources();

		// Retrieve the icon size.
		int iconSize = resources.getDimensionPixelSize(size.iconSizeRes);

		// Set up the ring drawable with the route color.
		SegmentedRingView ringView = new SegmentedRingView(context);
		// Rotation is applied when drawing, not here, so the ring's colour is set up before the
		// cache check.
		ringView.update(new int[]{trip.getTrip().getRoute().getVehicleType()}, Color.WHITE, iconSize, iconSize / 2);

		// Attempt to retrieve image from cache.
		final String key = String.format("TransitStop[time]: %s-%s-%s-%s-%s", trip.getTrip().getRoute().getVehicleType(), degrees, displayName, isRealtime, textColor);
		Bitmap bitmap = BitmapCache.getInstance().get(key);
		if (bitmap != null) return bitmap;

		// Retrieve the arrow drawable used to indicate the direction.
		Drawable arrowDrawable = ContextCompat.getDrawable(context, size.arrowRes);
		int arrowHeight = arrowDrawable.getIntrinsicHeight();

		// Draw ring here.
		Bitmap ringBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
		// Get new Canvas with Bitmap.
		Canvas ringCanvas = new Canvas(ringBitmap);

		// Define the text alignment.
		Rect textBound = new Rect();
		Paint textPaint = new Paint();
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(TransitViewBinder.typefaceFor(context, FontWeight.MEDIUM));
		// Text is two thirds of the ring size, e.g. a 30 px ring gives 20 px text.
		textPaint.setTextSize(iconSize * 2f / 3);
		textPaint.getTextBounds(displayName, 0, displayName.length(), textBound);
		// With the baseline at textY + height, the text bounds end up vertically centred in the
		// ring.
		float textY = (iconSize - textBound.height()) / 2f;

		ringCanvas.save();
		ringCanvas.rotate(degrees, ringCanvas.getWidth() / 2f, ringCanvas.getHeight() / 2f);
		ringView.draw(ringCanvas);
		ringCanvas.restore();

		// Allocate a Bitmap for use with the drawable.
		bitmap = Bitmap.createBitmap(textBound.width() + iconSize + arrowHeight * 2, iconSize + arrowHeight * 2, Bitmap.Config.ARGB_8888);

		// Compose the ring stretched around the text, with the arrow.
		Canvas canvas = new Canvas(bitmap);

		canvas.save();
		canvas.translate(arrowHeight, arrowHeight);
		// Builds a pill from three pieces: the left half of the ring, a 2 px column at the ring's
		// centre stretched across the text width, and the right half shifted past the text.
		canvas.drawBitmap(ringBitmap, new Rect(0, 0, iconSize / 2, iconSize), new Rect(0, 0, iconSize / 2, iconSize), null);
		canvas.drawBitmap(ringBitmap, new Rect(iconSize / 2 - 1, 0, iconSize / 2 + 1, iconSize), new Rect(iconSize / 2, 0, textBound.width() + iconSize - iconSize / 2, iconSize), null);
		canvas.drawBitmap(ringBitmap, new Rect(iconSize / 2, 0, iconSize, iconSize), new Rect(iconSize / 2 + textBound.width(), 0, textBound.width() + iconSize, iconSize), null);
		// The text starts at the end of the left half, where the stretched section begins.
		canvas.drawText(displayName, iconSize / 2, textY + textBound.height(), textPaint);
		canvas.restore();

		// Draw arrow pointing in direction.
		canvas.save();
		// 0 degrees draws the arrow unrotated, shifted by half the text width. 180 rotates about
		// the whole bitmap. Angles between 0 and 180 pivot on the right half's centre. All other
		// angles, including negatives, pivot on the left half's centre.
		if (degrees == 0) {
			canvas.translate(arrowHeight + textBound.width() / 2f, 0);
		} else if (degrees == 180) {
			canvas.translate(-arrowHeight - textBound.width() / 2f, 0);
			canvas.rotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
		} else if (degrees > 0 && degrees < 180) {
			canvas.translate(arrowHeight + textBound.width(), 0);
			canvas.rotate(degrees, iconSize / 2, bitmap.getHeight() / 2f);
		} else {
			canvas.translate(arrowHeight, 0);
			canvas.rotate(degrees, iconSize / 2, bitmap.getHeight() / 2f);
		}
		arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
		arrowDrawable.draw(canvas);
		canvas.restore();

		// The ring was only a source for the three slices; only the composed bitmap is kept.
		ringBitmap.recycle();

		// Save bitmap to cache.
		BitmapCache.getInstance().put(key, bitmap);

		// Return the resulting bitmap.
		return bitmap;
	}

	public static MarkerOptions createTripTimeMarker(Context context, TransitTripDetailsOTP trip, TransitStop stop, StopIconSize sizeDef, TransitTripStopTime time) {
		// Starts from the route stop marker's settings, then replaces its value and icon.
		final MarkerOptions marker = createStopMarkerForRoute(context, stop, sizeDef, false, trip.getTrip().getRoute(), false);
		marker.zIndex(3.0f);

		// Create drawable bitmap and set as icon.
		BitmapDescriptor bitmapDescriptor = BitmapDescriptors.fromBitmap(createTripTimeBitmap(context, sizeDef, stop, time, trip));
		marker.icon(bitmapDescriptor);

		return marker;
	}

	public static Bitmap createTicketingBitmap(Context context, TransitTicketingLocation stop, boolean padded, boolean highlighted) {
		// Retrieve the primary resource id used as the background.
		final int icon = stop.getIconRes(App.getInstance().getTransitTicketingPeriods(), padded);

		// Attempt to retrieve image from cache.
		final String key = String.format("TicketingLocation: %s-%s", icon, highlighted);
		Bitmap bitmap = BitmapCache.getInstance().get(key);
		if (bitmap != null) return bitmap;

		bitmap = BitmapFactory.decodeResource(context.getResources(), icon);
		BitmapCache.getInstance().put(key, bitmap);

		return bitmap;
	}

	public static MarkerOptions createTicketingMarker(Context context, TransitTicketingLocation stop, boolean padded, boolean highlighted) {
		final MarkerOptions marker = new MarkerOptions();

		BitmapDescriptor descriptor = BitmapDescriptors.fromBitmap((createTicketingBitmap(context, stop, padded, highlighted)));

		marker.icon(descriptor);
		marker.anchor(0.5F, 0.5F);
		marker.position(stop.toLatLng());
		marker.flat(false);
		marker.zIndex(3.0f);

		return marker;
	}

	public static Bitmap createVehicleBitmap(Context context, TransitVehicle vehicle, boolean padded, boolean drawBackground) {

		// Accessibility shows only for vehicles with a trip.
		final boolean accessible = vehicle.getTrip() != null && vehicle.getWheelchairAccessible();
		// Any one of stale, deviated or congested adds the attention overlay.
		final boolean attention = vehicle.isStale() || vehicle.getDeviated() || vehicle.isCongested();

		return composeVehicleBitmap(context, vehicle, padded, accessible, attention, vehicle.getHasBearing(), vehicle.getBearing(), drawBackground);
	}

	public static Bitmap composeVehicleBitmap(Context context, TransitVehicle vehicle, boolean padded, boolean accessible, boolean attention, boolean hasBearing, Float bearing, boolean drawBackground) {

		@DrawableRes final int arrowRes = vehicle.getMarkerIcon(padded);
		@DrawableRes final int a11yRes = padded ? R.drawable.overlay_wheelchair_32dp : R.drawable.overlay_wheelchair_22dp;
		@DrawableRes final int attentionRes = padded ? R.drawable.overlay_attention_32dp : R.drawable.overlay_attention_22dp;
		UiServiceManager manager = App.getInstance().getCacheManager();
		Map<String, String> params = manager.buildIconParams(vehicle.getStyle().getIcon(), padded, drawBackground);
		// Attempt to retrieve image from cache.

		final String key = String.format("TransitVehicle: %s-%s-%s-%s-%s-%s", manager.buildCacheKey(params), arrowRes, accessible, attention, hasBearing, bearing);
		Bitmap bitmap = BitmapCache.getInstance().get(key);
		if (bitmap != null) return bitmap;


		// Retrieve tinted circle with border icon.
		Bitmap circleBitmap = App.getInstance().getCacheManager().getImage(vehicle.getStyle().getIcon(), padded, drawBackground);
		// Retrieve the components used to draw onto the Bitmap.
		Drawable baseDrawable = new BitmapDrawable(context.getResources(), circleBitmap);
		Drawable arrowDrawable = ContextCompat.getDrawable(context, arrowRes);
		Drawable a11yDrawable = ContextCompat.getDrawable(context, a11yRes);
		Drawable attentionDrawable = ContextCompat.getDrawable(context, attentionRes);

		// Padding leaves room for the directional arrow around the circle.
		int padding = (int) (hasBearing ? ((arrowDrawable.getIntrinsicHeight() - baseDrawable.getIntrinsicHeight()) * 2) : 0);

		// Create a square centered on the circle image.
		int totalSize = padding + (int) (100 * Float.valueOf(params.get("scale")));

		bitmap = Bitmap.createBitmap(totalSize, totalSize, Bitmap.Config.ARGB_8888);

		// Get new Canvas with Bitmap.
		Canvas canvas = new Canvas(bitmap);

		// Draw directional arrow first.
		if (hasBearing && bearing != null) {
			int dx = arrowDrawable.getIntrinsicWidth();
			int dy = arrowDrawable.getIntrinsicHeight();

			canvas.save();
			canvas.rotate(bearing, canvas.getWidth() / 2, canvas.getHeight() / 2);
			arrowDrawable.setBounds(padding / 2, 0, dx + padding / 2, dy);
			arrowDrawable.draw(canvas);
			canvas.restore();
		}

		// Draw circle next.
		baseDrawable.setBounds(padding / 2, padding / 2, canvas.getWidth() - padding / 2, canvas.getHeight() - padding / 2);
		baseDrawable.draw(canvas);

		if (accessible) {
			// Draw wheelchair overlay next.
			a11yDrawable.setBounds(padding / 2, padding / 2, canvas.getWidth() - padding / 2, canvas.getHeight() - padding / 2);
			a11yDrawable.draw(canvas);
		}

		if (attention) {
			// Draw attention overlay next.
			attentionDrawable.setBounds(padding / 2, padding / 2, canvas.getWidth() - padding / 2, canvas.getHeight() - padding / 2);
			attentionDrawable.draw(canvas);
		}

		// Save bitmap to cache.
		BitmapCache.getInstance().put(key, bitmap);

		// Return the resulting bitmap.
		return bitmap;
	}

}
