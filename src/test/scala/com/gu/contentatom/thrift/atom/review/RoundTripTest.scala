/*
 * JUnit tests that the review structs survive encoding and decoding through the binary and compact
 * protocols and through the lazy binary protocol. They also cover the Immutable companions used as
 * codecs and Proxy subclasses whose overridden accessors must reach the wire. Finally, they pin
 * the field names, ids and required or optional flags in metaData, so renumbering a field or
 * changing its requiredness shows up here.
 */
package com.gu.contentatom.thrift.atom.review

import org.junit.Assert._
import org.junit.Test
import Wire._

class RoundTripTest {
  @Test def structsReadBackEqualThroughBinaryAndCompact() {
    for (proto <- Seq(binary, compact)) {
      // Each pass writes and reads with the same protocol factory, since compact bytes cannot be
      // read with the binary default.
      assertEquals(price, read(Price, bytes(price, proto), proto))
      assertEquals(game, read(GameReview, bytes(game, proto), proto))
      assertEquals(restaurant, read(RestaurantReview, bytes(restaurant, proto), proto))
    }
  }

  @Test def lazyReadingMatchesAndReplaysTheInputBytes() {
    val gameBytes = bytes(game)
    val lazyGame = readLazy(GameReview, gameBytes)
    assertEquals("Cave Runner", lazyGame.title)
    assertEquals(Some(12), lazyGame.pegiRating)
    assertEquals(game, lazyGame)
    // Writing a lazily decoded struct back through the lazy protocol must reproduce the input
    // bytes exactly.
    assertArrayEquals(gameBytes, writeLazy(lazyGame))
    assertEquals(game, read(GameReview, bytes(lazyGame)))

    val restaurantBytes = bytes(restaurant)
    val lazyRestaurant = readLazy(RestaurantReview, restaurantBytes)
    assertEquals(restaurant.address, lazyRestaurant.address)
    assertEquals(restaurant, lazyRestaurant)
    assertArrayEquals(restaurantBytes, writeLazy(lazyRestaurant))
    assertEquals(restaurant, read(RestaurantReview, bytes(lazyRestaurant)))

    val priceBytes = bytes(price)
    val lazyPrice = readLazy(Price, priceBytes)
    assertEquals(price, lazyPrice)
    // Lazy and eager instances compare equal, so their hashes must match as well.
    assertEquals(price.hashCode, lazyPrice.hashCode)
    assertArrayEquals(priceBytes, writeLazy(lazyPrice))
  }

  @Test def immutableCodecsEncodeAndDecodeLikeTheirStruct() {
    // Price.Immutable serves as a codec itself; raw captures what its encode writes into a binary
    // protocol.
    assertEquals(price, read(Price.Immutable, raw(binary)(Price.Immutable.encode(price, _))))
    assertEquals(game, read(GameReview.Immutable, raw(binary)(GameReview.Immutable.encode(game, _))))
    assertEquals(restaurant, read(RestaurantReview.Immutable, raw(binary)(RestaurantReview.Immutable.encode(restaurant, _))))
    assertEquals(GameReview.metaData.fieldInfos, GameReview.Immutable.metaData.fieldInfos)
  }

  @Test def proxyWritesItsOverriddenAccessor() {
    // The proxy forwards to _underlying_Price except for overridden accessors, and writing it must
    // use the override, so value 999 reaches the wire.
    val discounted = new Price.Proxy {
      protected def _underlying_Price = price
      override def value = 999
    }
    assertEquals(Price("GBP", 999), read(Price, bytes(discounted)))
    val renamed = new GameReview.Proxy {
      protected def _underlying_GameReview = game
      override def title = "Renamed"
    }
    assertEquals(game.copy(title = "Renamed"), read(GameReview, bytes(renamed)))
    val moved = new RestaurantReview.Proxy {
      protected def _underlying_RestaurantReview = restaurant
      override def geolocation = Some(Geolocation(1.0, 2.0))
    }
    assertEquals(restaurant.copy(geolocation = Some(Geolocation(1.0, 2.0))), read(RestaurantReview, bytes(moved)))
  }

  @Test def metaDataNamesFieldsWithTheirRequiredness() {
    def fields(infos: Seq[com.twitter.scrooge.ThriftStructFieldInfo]) =
      // Reduces each field to (name, id, isOptional, isRequired): a required field shows (false,
      // true) and an optional one (true, false).
      infos.map(f => (f.tfield.name, f.tfield.id, f.isOptional, f.isRequired)).toList
    assertEquals(List(("currency", 1, false, true), ("value", 2, false, true)), fields(Price.metaData.fieldInfos))
    assertEquals(List(("title", 1, false, true), ("publisher", 2, true, false), ("platforms", 3, false, true),
      ("price", 4, true, false), ("pegiRating", 5, true, false), ("genre", 6, true, false)), fields(GameReview.metaData.fieldInfos))
    assertEquals(List(("restaurantName", 1, false, true), ("approximateLocation", 2, true, false),
      ("webAddress", 3, true, false), ("address", 4, true, false), ("geolocation", 5, true, false)),
      fields(RestaurantReview.metaData.fieldInfos))
    assertEquals(List(("formattedAddress", 1, true, false), ("postCode", 2, true, false)), fields(Address.metaData.fieldInfos))
    assertEquals(List(("lat", 1, false, true), ("lon", 2, false, true)), fields(Geolocation.metaData.fieldInfos))
  }
}
