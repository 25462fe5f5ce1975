/* Stand-in for AMap's search SDK (needs AMap's servers and a key): a ride route reply (never made here). */
package com.amap.api.services.route;

public class RideRouteResult {
}
