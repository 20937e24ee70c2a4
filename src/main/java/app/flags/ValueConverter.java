package app.flags;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Utilities for converting protos and plain Java objects to {@link Value} instances.
 *
 */
public final class ValueConverter {

  /**
   * Converts a proto {@link com.google.android.gms.internal.measurement.t0_2} to a Value object.
   *
   * @param value The proto value to be converted
   * @return the Value that corresponds to the proto value
   * @throws IllegalArgumentException If the type of the proto value is not supported
   */
  public static Value fromProto(com.google.android.gms.internal.measurement.t0_2 value) {

    // A null proto becomes ABSENT, which is a different value from the NULL_VALUE that fromObject
    // returns for null.
    if (value == null) {
      return Value.ABSENT;
    } else {

      // x() picks the kind: 2 is string, 3 number, 4 boolean and 5 list. Any other code throws
      // IllegalArgumentException.
      switch (value.x()) {
        case 2:
          if (value.w()) {
            return new StringValue(value.r());
          }
          // A string kind with no value set maps to the shared MISSING_STRING, while numbers and
          // booleans with no value become a new object holding null.
          return Value.MISSING_STRING;
        case 3:
          if (value.v()) {
            return new NumberValue(value.o());
          } else {
            return new NumberValue(null);
          }
        case 4:
          if (value.u()) {
            return new BooleanValue(value.t());
          } else {
            return new BooleanValue(null);
          }
        case 5:

          // Each child goes through this method again, so nested lists convert to any depth and a
          // null child becomes ABSENT.
          List<com.google.android.gms.internal.measurement.t0_2> protoList = value.s();

          ArrayList<Value> structValues = new ArrayList<>();

          for (com.google.android.gms.internal.measurement.t0_2 l : protoList) {
            structValues.add(fromProto(l));
          }

          String key = value.q();
          return new ListValue(key, structValues);
        default:
          throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
      }
    }
  }

  /**
   * Converts a Java Object to Value
   *
   * @param object The POJO to be converted
   * @return the POJO converted to a Value
   * @throws IllegalArgumentException If the value argument is not a supported type
   */
  public static Value fromObject(Object object) {

    // Null checks come first; Float, Short and other types not listed below fall through to the
    // final exception.
    if (object == null) {
      return Value.NULL_VALUE;
    }

    if (object instanceof String) {
      return new StringValue((String) object);
    }
    if (object instanceof Double) {
      return new NumberValue((Double) object);
    }

    // Long goes through doubleValue, so values above 2^53 lose precision. For example, 2^53 + 1
    // comes out as 2^53.
    if (object instanceof Long) {
      return new NumberValue(((Long) object).doubleValue());
    }
    if (object instanceof Integer) {
      return new NumberValue(((Integer) object).doubleValue());
    }
    if (object instanceof Boolean) {
      return new BooleanValue((Boolean) object);

    }
    if (object instanceof Map) {

      MapValue mapValue = new MapValue();
      Map<?, ?> map = (Map<?, ?>) object;

      // Entries with a null key are skipped, but their values are still converted first, so a bad
      // value throws even then. Other keys use toString(), so two keys with the same string form
      // collide and the later one in iteration order wins.
      for (Object entryObject : map.keySet()) {
        Object subObject = map.get(entryObject);
        Value value = fromObject(subObject);
        if (entryObject != null) {
          String key = null;
          if (entryObject instanceof String) {
            key = (String) entryObject;
          } else {
            key = entryObject.toString();
          }
          mapValue.put(key, value);
        }
      }
      return mapValue;
    }

    if (object instanceof List) {

      com.google.android.gms.internal.measurement.c_2 listValue = new com.google.android.gms.internal.measurement.c_2();
      List<?> list = (List<?>) object;
      for (Object listObject : list) {
        Value value = fromObject(listObject);
        // Appends at position d(), which keeps the list order of the input.
        listValue.v(listValue.d(), value);
      }

      return listValue;
    }
    throw new IllegalArgumentException("Invalid value type");
  }

  /**
   * Returns whether the byte is a single-byte UTF-8 character.
   */
  public static boolean isOneByte(byte b) {
    // Single-byte UTF-8 characters are 0x00 to 0x7F, which are exactly the bytes that are not
    // negative when read as a signed Java byte.
    return b >= 0;
  }

  /**
   * Returns whether the byte is not a UTF-8 continuation byte.
   */
  public static boolean isNotTrailingByte(byte b) {
    // Continuation bytes are 0x80 to 0xBF, which is -128 to -65 as signed bytes, so any value
    // above -65 is not one.
    return b > -65;
  }
}
