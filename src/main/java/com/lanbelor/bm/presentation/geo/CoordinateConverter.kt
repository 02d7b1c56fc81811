/*
 * Converts points between WGS-84, GCJ-02 and BD-09. The WGS to GCJ shift is a polynomial and sine
 * offset, applied only inside a rough China bounding box. The GCJ to WGS direction has no closed
 * form, so it subtracts the forward shift once. The BD-09 conversions are a small polar
 * perturbation plus a fixed shift. The WGS/BD-09 conversions chain the others, and bd09ToWgs also
 * rounds its result.
 */
package com.lanbelor.bm.presentation.geo

import java.util.Locale

object CoordinateConverter {
    private val PI = 3.141592653589793
    private val X_PI = 52.35987755982988
    private val AXIS = 6378245.0

    private val ECCENTRICITY_SQ = 0.006693421622965943

    /**
     * x and y are the longitude and latitude offsets from the point (105, 35). The returned raw
     * value only becomes degrees after the scaling in computeOffset and wgsToGcj.
     */
    private fun transformLat(x: Double, y: Double): Double {
        var ret = -100 + 2 * x + 3 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
        ret += (20 * Math.sin(6 * x * PI) + 20 * Math.sin(2 * x * PI)) * 2 / 3
        ret += (20 * Math.sin(y * PI) + 40 * Math.sin(y / 3 * PI)) * 2 / 3
        ret += (160 * Math.sin(y / 12 * PI) + 320 * Math.sin(y * PI / 30)) * 2 / 3
        return ret
    }

    private fun transformLng(x: Double, y: Double): Double {
        var ret = 300 + x + 2 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
        ret += (20 * Math.sin(6 * x * PI) + 20 * Math.sin(2 * x * PI)) * 2 / 3
        ret += (20 * Math.sin(x * PI) + 40 * Math.sin(x / 3 * PI)) * 2 / 3
        ret += (150 * Math.sin(x / 12 * PI) + 300 * Math.sin(x / 30 * PI)) * 2 / 3
        return ret

    }

    /**
     * Computes the same forward WGS to GCJ shift as wgsToGcj. gcjToWgs calls it with a GCJ point.
     */
    private fun computeOffset(lat: Double, lng: Double): GeoPoint {
        val geoPoint: GeoPoint
        if (isOutOfChina(lat, lng)) {
            geoPoint = GeoPoint(lat, lng)
        } else {
            var dLat = transformLat(lng - 105.0, lat - 35.0)
            var dLng = transformLng(lng - 105.0, lat - 35.0)
            val radLat = lat / 180.0 * PI
            var magic = Math.sin(radLat)
            magic = 1 - ECCENTRICITY_SQ * magic * magic
            val sqrtMagic = Math.sqrt(magic)
            // Divides the raw offsets by the meridian radius AXIS*(1-e²)/magic^1.5 and the
            // parallel radius AXIS/sqrt(magic)*cos(lat) to turn them into degrees.
            dLat = dLat * 180.0 / (AXIS * (1 - ECCENTRICITY_SQ) / (magic * sqrtMagic) * PI)
            dLng = dLng * 180.0 / (AXIS / sqrtMagic * Math.cos(radLat) * PI)
            val mgLat = lat + dLat
            val mgLng = lng + dLng
            geoPoint = GeoPoint(mgLat, mgLng)
        }
        return geoPoint
    }

    /**
     * The test is a plain rectangle, so any point inside the box is shifted, including points
     * outside China. For example, lat 35 with lng 150 returns true and the point passes through
     * unchanged.
     */
    private fun isOutOfChina(lat: Double, lng: Double): Boolean {
        val bool: Boolean
        bool = if (lng < 72.004 || lng > 137.8347) {
            true
        } else if (lat < 0.8293 || lat > 55.8271) {
            true
        } else {
            false
        }
        return bool
    }

    /**
     * GPS 原始坐标纠偏
     * 只适用于中国大陆
     */
    @JvmStatic
    fun wgsToGcj(wgsLatitude: Double, wgsLongitude: Double): GeoPoint {
        val geoPoint: GeoPoint
        if (isOutOfChina(wgsLatitude, wgsLongitude)) {
            geoPoint = GeoPoint(wgsLatitude, wgsLongitude)
        } else {
            var dLat = transformLat(wgsLongitude - 105.0, wgsLatitude - 35.0)
            var dLng = transformLng(wgsLongitude - 105.0, wgsLatitude - 35.0)
            val radLat = wgsLatitude / 180.0 * PI
            var magic = Math.sin(radLat)
            magic = 1 - ECCENTRICITY_SQ * magic * magic
            val sqrtMagic = Math.sqrt(magic)
            dLat = dLat * 180.0 / (AXIS * (1 - ECCENTRICITY_SQ) / (magic * sqrtMagic) * PI)
            dLng = dLng * 180.0 / (AXIS / sqrtMagic * Math.cos(radLat) * PI)
            val mgLat = wgsLatitude + dLat
            val mgLng = wgsLongitude + dLng
            geoPoint = GeoPoint(mgLat, mgLng)
        }
        return geoPoint
    }

    /**
     * GCJ-02：是中国国测局制定的地理信息系统的坐标系统，由WGS-84加密后得到
     * WGS-84：是国际标准，GPS坐标（Google Earth使用、或者GPS模块）
     */
    @JvmStatic
    fun gcjToWgs(gcjLatitude: Double, gcjLongitude: Double): GeoPoint {
        val offset = computeOffset(gcjLatitude, gcjLongitude)
        // Approximates the inverse as wgs ≈ 2*gcj − forward(gcj). If forward(gcj) raises the
        // latitude by 0.002, the result is gcj − 0.002. The error grows with how much the offset
        // differs between the GCJ point and the true WGS point.
        val lat = 2 * gcjLatitude - offset.lat
        val lng = 2 * gcjLongitude - offset.lng
        return GeoPoint(lat, lng)
    }

    /**
     * 火星坐标转百度坐标
     */
    @JvmStatic
    fun gcjToBd09(gcjLatitude: Double, gcjLongitude: Double): GeoPoint {
        // Longitude is the x axis and latitude is the y axis. The radius and angle get tiny sine
        // and cosine perturbations, and then the result is shifted by 0.0065 in longitude and
        // 0.006 in latitude.
        val z = Math.sqrt(gcjLongitude * gcjLongitude + gcjLatitude * gcjLatitude) + 0.00002 * Math.sin(gcjLatitude * X_PI)
        val theta = Math.atan2(gcjLatitude, gcjLongitude) + 0.000003 * Math.cos(gcjLongitude * X_PI)
        val bdLng = z * Math.cos(theta) + 0.0065
        val bdLat = z * Math.sin(theta) + 0.006
        return GeoPoint(bdLat, bdLng)
    }

    /**
     * 百度坐标转火星坐标
     */
    @JvmStatic
    fun bd09ToGcj(bdLatitude: Double, bdLongitude: Double): GeoPoint {
        // Undoes the fixed shift first, then subtracts the perturbations. These are evaluated at
        // the shifted BD values, so the result only approximately inverts gcjToBd09.
        val x = bdLongitude - 0.0065
        val y = bdLatitude - 0.006
        val z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI)
        val theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI)
        val gcjLng = z * Math.cos(theta)
        val gcjLat = z * Math.sin(theta)
        return GeoPoint(gcjLat, gcjLng)


    }

    /**
     * WGS-84 转百度坐标
     */
    @JvmStatic
    fun wgsToBd09(wgsLatitude: Double, wgsLongitude: Double): GeoPoint {
        val geoPoint = wgsToGcj(wgsLatitude, wgsLongitude)
        return gcjToBd09(geoPoint.lat, geoPoint.lng)
    }

    /**
     * 百度坐标转 WGS-84
     */
    @JvmStatic
    fun bd09ToWgs(bdLatitude: Double, bdLongitude: Double): GeoPoint {
        val geoPoint = bd09ToGcj(bdLatitude, bdLongitude)
        val geoPoint2 = gcjToWgs(geoPoint.lat, geoPoint.lng)
        // Only this conversion rounds its output. The others return full doubles.
        return GeoPoint(roundTo6Decimals(geoPoint2.lat), roundTo6Decimals(geoPoint2.lng))
    }

    private fun roundTo6Decimals(value: Double): Double {
        return String.format(Locale.ROOT, "%.6f", value).toDouble()
    }
}
