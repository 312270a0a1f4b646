/*
 * Reads named settings as strings, longs, ints, doubles or booleans from a configuration source.
 * Each typed getter passes a default and a parser to readValue, which parses the source's string,
 * falls back to the default when the string is missing or unparsable, and caches the outcome per
 * name. Range getters then pass that value with the bounds to MathUtil. When the constructor drops
 * the source, every getter returns its own default and nothing is cached.
 */
package com.fenbetia.wps;

import com.fenbetia.ConfigSource;
import com.fenbetia.Logger;
import com.fenbetia.MathUtil;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
   // =============================================================================================
   // Private member data
   // =============================================================================================

   private static final String[] lookupStrings = new String[] { "", "", "", "" };

   private static final StringParser<String> STRING_PARSER = new IdentityParser();

   private static final StringParser<Long> LONG_PARSER = new LongParser();

   private static final StringParser<Integer> INT_PARSER = new IntegerParser();

   private static final StringParser<Float> FLOAT_PARSER = new FloatParser();

   private static final StringParser<Double> DOUBLE_PARSER = new DoubleParser();

   private static final StringParser<Boolean> BOOLEAN_PARSER = new BooleanParser();

   private static final Logger log = Logger.getLogger(WpsSettings.class);

   /**
    * Null when none is given or when the source does not support the configuredFrom value;
    * readValue then skips both the lookup and the cache.
    */
   private ConfigSource source;

   /**
    * Keyed by name alone, so the first lookup of a name decides what every later lookup returns,
    * whatever default or getter those later calls use.
    */
   private final Map<String, Object> cache = new HashMap<String, Object>();

   // =============================================================================================
   // Constructors and finalizers
   // =============================================================================================

   public ConfigStore(ConfigSource source, String configuredFrom) {
      this.source = source;
      // Dropping an unsupported source here means all later reads return their defaults.
      if(this.source != null && !this.source.supports(configuredFrom))
         this.source = null;

   }

   // =============================================================================================
   // Methods
   // =============================================================================================

   private <T> T readValue(String name, T defaultValue, StringParser<T> parser) {
      // The short form always logs the lookup when debug logging is enabled.
      return readValue(name, defaultValue, parser, true);
   }

   @SuppressWarnings("unchecked")
   private <T> T readValue(String name, T defaultValue, StringParser<T> parser, boolean verbose) {
      if(source != null) {
         // A cache hit skips both the source and the debug logging.
         Object o = cache.get(name);
         if(o != null)
            defaultValue = (T) o;
         else {
            String s = source.getValue(name);

            if(verbose && log.isDebugEnabled())
               log.debug(lookupStrings[2] + name + lookupStrings[3] + s);

            if(s != null) {
               try {
                  // An unparsable string keeps the default: an int read of "abc" with default 5
                  // yields 5, and 5 is then cached for that name.
                  defaultValue = parser.parse(s);
               } catch(NumberFormatException e) {
               }
            }

            if(verbose && log.isDebugEnabled())
               log.debug(name + lookupStrings[0] + s + lookupStrings[1] + defaultValue);

            // Stores the default too, so a missing setting is not queried again; a null result is
            // stored but reads back as a miss on the next call.
            cache.put(name, defaultValue);
         }
      }

      return defaultValue;
   }

   public double getDoubleInRange(String name, double defaultValue, double lowBound,
         double highBound) {
      Double value = readValue(name, Double.valueOf(defaultValue), DOUBLE_PARSER);
      // The bounds apply after the cache, so the cached entry keeps the unclamped parsed value and
      // each call passes it to MathUtil again.
      return MathUtil.clamp(value, lowBound, highBound);
   }

   public int getInt(String name, int defaultValue) {
      return readValue(name, Integer.valueOf(defaultValue), INT_PARSER);
   }

   public int getIntInRange(String name, int defaultValue, int lowBound, int highBound) {
      return MathUtil.clampInt(getInt(name, defaultValue), lowBound, highBound);
   }

   public long getLongInRange(String name, long defaultValue, long lowBound, long highBound) {
      long value = readValue(name, Long.valueOf(defaultValue), LONG_PARSER).longValue();
      return MathUtil.clampLong(value, lowBound, highBound);
   }

   public String getString(String name, String defaultValue) {
      return readValue(name, defaultValue, STRING_PARSER);
   }

   /**
    * With verbose false, no debug lines are written, but the value is still read and cached as
    * usual.
    */
   public String getString(String name, String defaultValue, boolean verbose) {
      return readValue(name, defaultValue, STRING_PARSER, verbose);
   }

   public boolean getBoolean(String name, boolean defaultValue) {
      return readValue(name, Boolean.valueOf(defaultValue), BOOLEAN_PARSER);
   }

}
