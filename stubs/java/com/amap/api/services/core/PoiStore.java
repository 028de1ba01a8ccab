/* Part of the AMap search/location stand-ins (no such class in the SDK): the POI data file pois.txt beside this package, read from the class path. */
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class PoiStore {
    private static List<String[]> rows;

    /** Rows of cityCode, city, district, name, address, latitude, longitude. */
    public static synchronized List<String[]> rows() {
        if (rows == null) {
            rows = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    PoiStore.class.getResourceAsStream("/com/amap/api/services/pois.txt"), "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.startsWith("#") && line.contains("|")) rows.add(line.split("\\|"));
                }
            } catch (Exception e) {
                throw new IllegalStateException("POI data file missing", e);
            }
        }
        return rows;
    }

    /** The row of the place nearest to the given position (its city code and city name are used). */
    public static String[] nearest(double lat, double lng) {
        String[] best = null;
        double bestD = Double.MAX_VALUE;
        for (String[] r : rows()) {
            double dLat = Double.parseDouble(r[5]) - lat, dLng = Double.parseDouble(r[6]) - lng;
            double d = dLat * dLat + dLng * dLng;
            if (d < bestD) {
                bestD = d;
                best = r;
            }
        }
        return best;
    }
}
