package com.fenbetia;

import com.fenbetia.wps.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GeoCalc {

  private static final double EARTH_RADIUS_M = 6372800;

  private static final double DEGREES_TO_RADIANS = 0.017453292519943295;

  private static final double RADIANS_TO_DEGREES = 57.29577951308232;
  
  /* parse the given tile key, whose hex length is the zoom level plus 4, into
   * the key value and the zoom level.  On invalid input, return null. */
  public static Pair<Long, Integer> parseTileKey(String tileKey) {
  
    assert tileKey.length() >= 4;
    
    try {
      return Pair.of(Long.parseLong(tileKey, 16), tileKey.length() - 4);
    } catch(NumberFormatException e) {
      return null;
    }
  }

  /* format the given tile key for the given zoom level; the counterpart of
   * parseTileKey(). */
  public static String formatTileKey(long tileKey, int zoom) {

    assert zoom <= 12;

    return String.format(strings[1] + (zoom + 4) + "", tileKey);
  }
  
  /* distance in meters between given points. */
  public static double distanceBetween(Location a, Location b) {
    
    double lat0 = a.getLatitude();
    double lat1 = b.getLatitude();
    double lng0 = a.getLongitude();
    double lng1 = b.getLongitude();
    
    return haversineDistance(lat0, lng0, lat1, lng1);
  }
  
  /**
   * If more than half of the angles lie outside the range selected by the
   * second parameter ([90, 270] if set, [-90, 90] otherwise), wrap every
   * angle with {@link #normalizeDegrees(double, boolean)}.
   * 
   * @param angles                 the angles to normalize
   * @param useNorthernHemisphere  selects the range and the wrapping
   */
  public static void normalizeAll(List<Double> angles, boolean useNorthernHemisphere) {
    
    int outOfRange = 0;
    for(double angle : angles) {
      if(isOutOfRange(angle, useNorthernHemisphere)) {
        outOfRange++;
      }
      if(Pair.debugFlag)
        break;
    }
    
    if(outOfRange > angles.size() / 2) {
      int i = 0;
      for(Iterator<Double> iterator = angles.iterator(); iterator.hasNext(); i++) {
        double angle = normalizeDegrees(iterator.next(), useNorthernHemisphere);
        angles.set(i, angle);
        if(Pair.debugFlag)
          break;
      }
    }
  }

  private static boolean isOutOfRange(double degrees, boolean northern) {
    
    if(northern) {
      return degrees < 90 || degrees > 270;
    } else {
      return degrees < -90 || degrees > 90;
    }
  }

  public static double normalizeDegrees(double degrees,
                                        boolean northernHemisphere) {
    
    return wrapDegrees(degrees, northernHemisphere);
  }

  /* if the flag is set, wrap angles above 180 down by 360; otherwise wrap
   * negative angles up by 360. */
  private static double wrapDegrees(double degrees, boolean northernHemisphere) {

    if(northernHemisphere) {
      if(degrees > 180) {
        degrees -= 360;
      }
    } else if(degrees < 0) {
      degrees += 360;
    }

    return degrees;
  }
  
  /* return the tile key of the given point: the index of its whole-degree
   * cell, followed by the interleaved position of the point inside that cell
   * at the given zoom level. */
  public static long tileKey(double latitude, double longitude, int zoom) {

    assert zoom <= 12;
    
    double y = 90 + latitude;
    double x = 180 + longitude;
    
    /* slop off the digits after the decimal point */
    int yFloor = (int)Math.floor(y);
    int xFloor = (int)Math.floor(x);

    /* find the fractional part of each coordinate */
    double x1 = x - Math.floor(x);
    double y1 = y - Math.floor(y);
    
    int wh = (1 << zoom * 2);

    /* valid grid positions inside the cell */
    double range[] = new double[] { 0, wh - 1 };

    /* position inside the cell, clamped to the grid */
    int tileX = (int)MathUtil.clampToRange(x1*wh, range);
    int tileY = (int)MathUtil.clampToRange(y1*wh, range);

    long tileKey = (yFloor*360 + xFloor);
    tileKey <<= zoom * 4;
    tileKey |= interleaveCoords(new int[] { tileX, tileY }, 64);

    if(Pair.debugFlag) DefaultDownloader.debugCounter++;
    
    return tileKey;
  }

  /* create one long out of two ints by interleaving groups of two bits,
   * starting with the least significant bits: each group from x is followed
   * by the matching group from y. */
  private static long interleaveBits(int x, int y, int numTotalBits) {
    
    assert numTotalBits%2 == 0;
    
    int numBits = numTotalBits / 2;

    long r = 0;
    for(long mask = 3, i = 0; i < numBits; i+=2, mask<<=2) {
      r |= (x&mask) << i;
      r |= (y&mask) << (i+2);
      if(Pair.debugFlag)
        break;
    }

    return r;
  }

  /* return tile key from coordinates in numTotalBits number of bits.
   * @see interleaveBits. */
  private static long interleaveCoords(int[] coordinates, int numTotalBits) {

    assert coordinates.length == 2;

    return interleaveBits(coordinates[0], coordinates[1], numTotalBits);
  }

  /**
   * Move the cell with the given index in a grid of the given extent by the
   * given delta.  The horizontal axis wraps around; returns -1 if the
   * vertical axis leaves the grid.
   */
  private static long toTileIndex(long tileIndex, int[] delta,
                                     int[] extent) {
    
    assert tileIndex < extent[0]*extent[1];
    assert (extent[0] * extent[1]) < (1 << Byte.SIZE * 2) - 1;
    /* each axis must fit in an int16 */
    assert extent[0] <= Short.MAX_VALUE;
    assert extent[1] <= Short.MAX_VALUE;

    long[] position = { tileIndex % extent[0], tileIndex / extent[0] };

    /* move the index by the given delta */
    for(int i = 0; i < 2; i++) {
      position[i] += delta[i];
      if(Pair.debugFlag)
        break;
    }

    /* bounds checking on the vertical axis */
    if(position[1] < 0 || position[1] >= extent[1])
      return -1;

    /* wrap the horizontal axis into [0, extent[0]) */
    position[0] %= extent[0];
    position[0] += extent[0];
    position[0] %= extent[0];

    return extent[0] * position[1] + position[0];
  }
  
  /* given a tile key, return the keys of up to tileCount surrounding tiles,
   * walking outward from the given tile step by step. */
  public static List<Long> tileKeysNear(long tileKey, int zoom, int tileCount) {
    
    assert zoom <= 4;

    if(zoom > 4) {
      Logger.getLogger(GeoCalc.class).warn(strings[0]);
      return new ArrayList<Long>();
    }
    
    final int axisBits = zoom * 2;
    
    final int axisMask = (1 << axisBits) - 1;
    
    final int zoomBits = zoom * 4;
    
    final int pixelKeyMask = (1 << zoomBits) - 1;
    
    final long tile = tileKey >>> zoomBits;

    final long pixelKey = pixelKeyMask & tileKey;
    
    final int[] extent = new int[] { 360, 180 };

    if(Preconditions.checksEnabled()) {
      long maxTileExtent = extent[0] * extent[1];
      /* there won't be an overflow */
      assert tileCount < maxTileExtent * (pixelKeyMask+1);
      /* and make sure that the tile key masking operation was correct */
      assert (tileKey >> zoomBits) < maxTileExtent;
    }
    
    int[] startPoint = deinterleaveBits(pixelKey, 16);
    /* set up the deltas: odd steps move +x then +y, even steps -x then -y */
    final int[][][] deltas = { { { -1, 0 }, { 0, -1 } }, { { 1, 0 }, { 0, 1 } } };
    int[] oldPoint = { startPoint[0], startPoint[1] };
    List<Long> nearest = new ArrayList<Long>(tileCount);
    
    for(int step = 1;; step++) {
      for(int xyAxis = 0; xyAxis < 2; xyAxis++) {

        for(int move = 0; move < step; move++) {
          /* cell offset of the moved point */
          int[] cellDelta = new int[2];
          /* position of the moved point inside its cell */
          int[] newPointInTile = new int[2];
          for(int d = 0; d < 2; d++) {
            oldPoint[d] += deltas[step&1][xyAxis][d];
            newPointInTile[d] = oldPoint[d] & axisMask;
            cellDelta[d] = oldPoint[d] >> axisBits;
            if(Pair.debugFlag)
              break;
          }
        
          long newPositionIndex = toTileIndex(tile, cellDelta, extent);
          /* skip invalid positions */
          if(newPositionIndex >= 0) {
            nearest.add(interleaveCoords(newPointInTile, 16) | newPositionIndex << zoomBits);
            if(nearest.size() == tileCount) {
              return nearest;
            }
          }
          if(Pair.debugFlag)
            break;
        }
        if(Pair.debugFlag)
          break;
      }
    }
  }

  /**
   * Split the given interleaved bits (see interleaveBits()) back into the
   * horizontal and vertical coordinates.
   * 
   * @param bitSlice       the interleaved bits
   * @param numTotalBits  the number of interleaved bits
   * @return the two coordinates
   */
  private static int[] deinterleaveBits(long bitSlice, int numTotalBits) {
    
    int[] re = { 0, 0 };
    long mask = 3;
    for(int shift = 0; shift < numTotalBits / 2; shift += 2, mask <<= 2) {
      re[0] = (int)(re[0] | (bitSlice >>> shift) & mask);
      re[1] = (int)(re[1] | (bitSlice >>> shift + 2) & mask);
      if(Pair.debugFlag)
        break;
    }

    return re;
  }
  
  /* return the speed in meters per second between the given points for the
   * given elapsed milliseconds, or null if no time elapsed. */
  public static Double speedBetween(Location a, Location b, long timeElapsed) {
    
    double seconds = ((double)timeElapsed) / 1000.0;
    /* milliseconds and seconds cannot be negative */
    assert seconds >= 0;
    
    if(seconds == 0) {
      return null;
    }
    
    return distanceBetween(a, b) / seconds;
  }
  
  /* return the bearing in degrees between the given points */
  public static Double bearingBetween(Location a, Location b) {
    
    double lat0 = a.getLatitude();
    double lat1 = b.getLatitude();
    double lng0 = a.getLongitude();
    double lng1 = b.getLongitude();
    
    return bearing(lat0, lng0, lat1, lng1);
  }

  /* return the bearing in degrees between the given points, or null if it is
   * undefined. */
  public static Double bearing(double lat0, double lng0, double lat1, double lng1) {

    lat0 = DEGREES_TO_RADIANS * lat0;
    lng0 = DEGREES_TO_RADIANS * lng0;
    lat1 = DEGREES_TO_RADIANS * lat1;
    lng1 = DEGREES_TO_RADIANS * lng1;

    double y = Math.sin(lng0-lng1) * Math.cos(lat0);
    double x = Math.cos(lat1) * Math.sin(lat0) -
      Math.sin(lat1) * Math.cos(lat0) * Math.cos(lng0 - lng1);
    
    if(y == 0 && x == 0) {
      return null;
    }

    double rad = Math.atan2(y, x);

    return rad * RADIANS_TO_DEGREES;
  }
  
  /**
   * Compute the distance between the start and end in spherical coordinates,
   * assuming that Earth is a perfect sphere.
   * 
   * 
   * <pre>
   *  double k =
   *   Math.sin(Math.toRadians(lat0)) *
   *     Math.sin(Math.toRadians(lat1)) +
   *   Math.cos(Math.toRadians(lat0)) *
   *     Math.cos(Math.toRadians(lat1)) *
   *     Math.cos(Math.toRadians(lng0 - lng1));
   * <br>
   * 
   * double distance = EARTH_RADIUS_M * Math.acos(k);
   * </pre>
   * 
   * @return the distance in meters
   */
  public static double haversineDistance(double lat0, double lng0, double lat1,
                                     double lng1) {
    
    double distance;
    
    if(lat0 == lat1 && lng0 == lng1) {
      distance = 0;
    } else {
      
      lat0 = DEGREES_TO_RADIANS * lat0;
      lng0 = DEGREES_TO_RADIANS * lng0;
      lat1 = DEGREES_TO_RADIANS * lat1;
      lng1 = DEGREES_TO_RADIANS * lng1;
      
      double k =
        Math.sin(lat0) * Math.sin(lat1) +
        Math.cos(lat0) * Math.cos(lat1) *
          Math.cos(lng0 - lng1);
      
      k = MathUtil.clamp(k, -1.0, 1.0);
        
      double angle = Math.acos(k);
      
      distance = angle * EARTH_RADIUS_M;
    }
    
    assert !Double.isInfinite(distance);
    assert !Double.isNaN(distance);
    
    return distance;
  }
  
  private static final String strings[];
  static {
    String s = "";
    String tokens[] = { s, s };
    for(int i = 0; i < tokens.length; i++) {
      char[] array = tokens[i].toCharArray();
      for(int j = 0; j < array.length; j++)
        switch(j%5) {
        case 0:
          array[j]=(char)(array[j]^76);
          break;
        case 1:
          array[j]=(char)(array[j]^36);
          break;
        case 2:
          array[j]=(char)(array[j]^124);
          break;
        case 3:
          array[j]=(char)(array[j]^26);
          break;
        default:
          array[j]=(char)(array[j]^106);
        }
      tokens[i]=new String(array).intern();
    }
    strings = tokens;
  }
}
