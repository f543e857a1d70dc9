/*
 * Returns the PDF maps API address and auth from the app's API server.
 */
package app.util;

import io.minovo.mobile.App;
import io.minovo.mobile.config.base.UrlWithAuth;

public class PdfMapsConfig {

	public static UrlWithAuth pdfMapsApiUrl() {
		return App.getInstance().getApiServer().getPdfMapsApiUrl();
	}
}
