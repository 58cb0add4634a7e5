package com.qualara.peb.jobs.util;

import com.qualara.peb.jobs.IConstants;

import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Utility functions
 *
 */
public final class Utils implements IConstants {

	static final String COPYRIGHT = "Copyright Acme Corp. 2008";

	// hide implicit constructor
	private Utils() {
	}

	/**
	 * Get the location URI from the request cache, the uriLocation parameter,
	 * or build it from the selected resource id.
	 *
	 * @param request
	 * @return the URI that identifies the resource, or "" if it could not be
	 *         constructed
	 */
	public static String getURI(HttpServletRequest request) {

		// Order of lookup: the cached request attribute, then uriLocation, then a URI built from
		// the selected resource ID. A cached result is returned even when it is "".
		String result = null;
		if (request.getAttribute(LOCATION_URI_SESSION_OBJECT) != null) {
			result = (String) request.getAttribute(LOCATION_URI_SESSION_OBJECT);
		} else {
			String selectedResourceID = request
					.getParameter(SELECTED_RESOURCE);
			String selectedVersionId = request
					.getParameter(SELECTED_VERSION);
			String locationURI = request.getParameter(LOCATION_URI);

			if (locationURI != null) {
				result = locationURI;
			} else if (selectedResourceID == null) {
				// Returns "" without caching, so a later call in the same request looks again.
				return "";

			} else {

				// scheme - spsscr
				String scheme = "spsscr";

				// authority - should be empty
				String authority = "";

				// path - should be '/'
				String path = "/";

				// query - the "id=" parameter with the selected resource id as
				// value
				String query = "id=" + selectedResourceID;

				// fragment - selected version ID, if any
				String fragment = "";

				if (selectedVersionId != null) {
					fragment = selectedVersionId;
				}

				try {
					URI tempURI = new URI(scheme, authority, path, query,
							fragment);
					result = tempURI.toASCIIString();
				} catch (URISyntaxException e) {
					// A URI that cannot be built becomes "" and is cached like a real result.
					result = "";
				}
			}
			request.setAttribute(LOCATION_URI_SESSION_OBJECT, result);
		}
		return result;
	}

	/**
	 * The preferred parameter wins over the alternate one. A value found in the request is saved
	 * in the session under sessionObjectName; otherwise the last saved value is returned, or null
	 * if there is none. getSession creates a session when none exists.
	 */
	public static String findParameter(HttpServletRequest request,
			String preferredParameterName, String alternateParameterName,
			String sessionObjectName) {
		HttpSession session = request.getSession();

		String preferredValue = request.getParameter(preferredParameterName);
		String alternateValue = null;
		if (alternateParameterName != null)
			alternateValue = request.getParameter(alternateParameterName);

		String value = obtainValue(preferredValue, alternateValue);
		if (value == null) {
			value = (String) session.getAttribute(sessionObjectName);
		} else {
			session.setAttribute(sessionObjectName, value);
		}
		return value;
	}

	/**
	 * Returns the preferred value if present, otherwise the alternate.
	 *
	 * @param preferred
	 * @param alternate
	 * @return the first non-null value, or null
	 */
	public static String obtainValue(String preferred, String alternate) {
		String retVal = null;
		if (preferred != null)
			retVal = preferred;
		else if (alternate != null)
			retVal = alternate;
		return retVal;
	}

}
