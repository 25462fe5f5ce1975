/* Stand-in for AMap's search SDK (needs AMap's servers and a key): a geocoding reply (never made here). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
