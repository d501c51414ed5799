/*
 * JUnit tests that malformed review data is rejected with TProtocolException. They cover writing a
 * struct whose required field is unset, decoding bytes that lack a required field, and decoding a
 * known field sent with the wrong wire type. Inputs are hand-built with Wire.struct from the small
 * (field, writer) pairs defined here, and errors are matched on a substring of the message.
 */
package com.gu.contentatom.thrift.atom.review

import org.apache.thrift.protocol.{TField, TProtocol, TProtocolException, TType}
import org.apache.thrift.transport.TMemoryBuffer
import org.junit.Assert._
import org.junit.Test
import Wire._

class MalformedDataTest {
  /**
   * Passes only if action throws a TProtocolException whose message contains expected. If action
   * returns, fail raises an AssertionError that the catch does not take, so the test fails; any
   * other exception also escapes.
   */
  private def fails(expected: String)(action: => Any) {
    try { action; fail("expected: " + expected) }
    catch { case e: TProtocolException => assertTrue(e.getMessage, e.getMessage.contains(expected)) }
  }

  /**
   * Field names are left empty because the binary protocol that struct uses writes only type and
   * id.
   */
  private def str(id: Short, value: String) = (new TField("", TType.STRING, id), (_: TProtocol).writeString(value))
  private def double(id: Short) = (new TField("", TType.DOUBLE, id), (_: TProtocol).writeDouble(1.5))
  /**
   * Only a zero-length string list header is written; the binary protocol writes nothing at a list
   * end, so this is a complete empty list.
   */
  private val platforms = (new TField("", TType.LIST, 3), { p: TProtocol =>
    p.writeListBegin(new org.apache.thrift.protocol.TList(TType.STRING, 0)) })

  @Test def writingWithoutARequiredFieldThrowsAndWritesNothing() {
    for (struct <- Seq(game.unsetTitle, restaurant.unsetRestaurantName, price.unsetCurrency)) {
      val buffer = new TMemoryBuffer(16)
      fails("cannot be null")(struct.write(binary(buffer)))
      // The empty buffer shows that the required-field check runs before any byte is written.
      assertEquals(0, buffer.length)
    }
  }

  @Test def decodingWithoutARequiredFieldThrows() {
    val noPlatforms = struct(str(1, "t"))
    fails("'platforms' was not found")(read(GameReview, noPlatforms))
    fails("'platforms' was not found")(readLazy(GameReview, noPlatforms))
    fails("'title' was not found")(readLazy(GameReview, struct(platforms)))
    fails("'restaurantName' was not found")(read(RestaurantReview, struct(str(2, "x"))))
    fails("'restaurantName' was not found")(readLazy(RestaurantReview, struct(str(2, "x"))))
    fails("'value' was not found")(readLazy(Price, struct(str(1, "GBP"))))
    // With only lon present, Geolocation reports lat as missing; with only lat, it reports lon.
    fails("'lat' was not found")(read(Geolocation, struct(double(2))))
    fails("'lon' was not found")(read(Geolocation, struct(double(1))))
  }

  @Test def knownFieldWithWrongWireTypeThrows() {
    val intTitle = struct((new TField("", TType.I32, 1), (_: TProtocol).writeI32(1)), platforms)
    fails("wrong type for field 'title'")(read(GameReview, intTitle))
    fails("wrong type for field 'title'")(readLazy(GameReview, intTitle))
    fails("wrong type for field 'address'")(readLazy(RestaurantReview, struct(str(1, "n"), str(4, "x"))))
    fails("wrong type for field 'lat'")(read(Geolocation, struct(str(1, "x"), double(2))))
    // Id 2 sent as DOUBLE where Address expects STRING throws before the value is read.
    fails("wrong type for field 'postCode'")(read(Address, struct(double(2))))
  }
}
