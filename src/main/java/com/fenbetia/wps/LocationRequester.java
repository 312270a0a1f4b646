package com.fenbetia.wps;

import com.fenbetia.BaseResponse;
import com.fenbetia.BuildFlags;
import com.fenbetia.DataDownloader;
import com.fenbetia.Logger;
import com.fenbetia.Pair;
import com.fenbetia.XmlUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Sends location requests to the service and reads the fixes of its replies.
 *
 * <p>A reply is {@code <response code="WPS_OK">} holding a {@code <location>} element per fix,
 * with the attributes {@code latitude}, {@code longitude}, {@code hpe}, {@code nsat} and, when
 * asked for, {@code score}.
 */
class LocationRequester {
    private static final Logger log = Logger.getLogger(LocationRequester.class);

    private final String path;
    private final XmlUtil xml = new XmlUtil();

    /** hears the time of each scan located without a score; may be null */
    volatile LookupListener lookupListener;

    /**
     * @param path the service's path below the base URL
     */
    LocationRequester(String path) {
        this.path = path;
    }

    Pair<WPSReturnCode, List<LocationFix>> requestFixes(String request,
            WPSStreetAddressLookup addressLookup, boolean withScore) {
        try {
            BaseResponse response = DataDownloader.getInstance().loadFrom(path, request);
            try {
                if (response.getStatusCode() != 200 || response.getStream() == null) {
                    return Pair.of(WPSReturnCode.WPS_ERROR_SERVER_UNAVAILABLE, null);
                }
                return readFixes(xml.parse(response.getStream()).getDocumentElement(), withScore);
            } finally {
                response.release();
            }
        } catch (IOException e) {
            log.debug(e.toString());
            return Pair.of(WPSReturnCode.WPS_ERROR_SERVER_UNAVAILABLE, null);
        } catch (SAXException e) {
            log.debug(e.toString());
            return Pair.of(WPSReturnCode.WPS_ERROR, null);
        }
    }

    private static Pair<WPSReturnCode, List<LocationFix>> readFixes(Element root, boolean withScore) {
        try {
            WPSReturnCode code = WPSReturnCode.valueOf(XmlUtil.getAttribute(root, "code"));
            if (code != WPSReturnCode.WPS_OK) {
                return Pair.of(code, null);
            }
            BuildFlags now = BuildFlags.current();
            List<LocationFix> fixes = new ArrayList<LocationFix>();
            NodeList locations = root.getElementsByTagName("location");
            for (int i = 0; i < locations.getLength(); i++) {
                Element location = (Element) locations.item(i);
                Integer hpe = XmlUtil.getInteger(location, "hpe");
                Integer nSat = XmlUtil.getInteger(location, "nsat");
                LocationFix fix = new LocationFix(now,
                        Double.parseDouble(XmlUtil.getAttribute(location, "latitude")),
                        Double.parseDouble(XmlUtil.getAttribute(location, "longitude")),
                        hpe == null ? -1 : hpe, nSat == null ? 0 : nSat);
                if (withScore) {
                    fix.score = XmlUtil.getFloat(location, "score");
                }
                fixes.add(fix);
            }
            return Pair.of(code, Collections.unmodifiableList(fixes));
        } catch (IllegalArgumentException | NullPointerException e) {
            log.debug("malformed reply: " + e);
            return Pair.of(WPSReturnCode.WPS_ERROR, null);
        }
    }
}
