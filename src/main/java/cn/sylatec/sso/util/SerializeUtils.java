/*
 * Turns Serializable objects into Base64 text and back, so they can be kept as strings; serialize
 * and deserialize undo each other for the same classes. Failures never throw: serializing gives an
 * empty string and deserializing gives null.
 */
package cn.sylatec.sso.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

public class SerializeUtils {
  /**
   * 序列化对象并转为Base64字符串
   */
  public static String serialize(Object object) {
    // Stays empty if writing fails, for example when the object graph holds a class that is not
    // Serializable.
    String s = "";
    ByteArrayOutputStream out;
    try {
      out = new ByteArrayOutputStream();
      ObjectOutputStream oout;
      oout = new ObjectOutputStream(out);
      oout.writeObject(object);
      byte[] bytes = out.toByteArray();
      s = encodeBase64(bytes);
    } catch (IOException e) {
      e.printStackTrace();
      CommonUtils.logError("error", e.getMessage());
    }
    return s;
  }

  public static String encodeBase64(byte[] bytes) {
    String value = null;
    try {
      if (bytes != null) {
        value = new String(Base64.encodeBase64(bytes));
      }
    } catch (Exception e) {
    }
    return value;
  }

  public static byte[] decodeBase64(String encodeValue) {
    byte[] value = null;
    try {
      if (encodeValue != null) {
        value = Base64.decodeBase64(encodeValue.getBytes());
      }
    } catch (Exception e) {
    }
    return value;
  }

  public static Object deserialize(String s) {
    Object obj = null;
    try {
      // Blank input, including the text "null", returns null without any decoding.
      if (CommonUtils.isNotBlank(s)) {
        byte[] decodeBase64 = decodeBase64(s);
        ByteArrayInputStream in = new ByteArrayInputStream(decodeBase64);
        ObjectInputStream oin = new ObjectInputStream(in);
        // The class being read must be on the classpath; otherwise ClassNotFoundException leaves
        // obj null.
        obj = oin.readObject();
      }
    } catch (StreamCorruptedException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    return obj;
  }
}
