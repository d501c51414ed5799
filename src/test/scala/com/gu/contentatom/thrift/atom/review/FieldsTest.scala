/*
 * JUnit tests for unknown-field passthrough and for single-field blob access on the review
 * structs, using the fixtures in Wire. They check that ids a struct does not know survive eager
 * and lazy decoding and re-encoding, both at top level and nested. They also check that
 * withoutPassthroughFields strips those ids, and that getFieldBlob, setField, the unset methods
 * and unsetField copy or clear exactly one field.
 */
package com.gu.contentatom.thrift.atom.review

import org.junit.Assert._
import org.junit.Test
import Wire._

class FieldsTest {
  @Test def unknownFieldsAreKeptWrittenAgainAndDropped() {
    // Id 20 lies outside GameReview's ids 1 to 6, so setField stores it as a passthrough field.
    val extended = game.setField(stringBlob(20, "kept"))
    for (decoded <- Seq(read(GameReview, bytes(extended)), readLazy(GameReview, bytes(extended)))) {
      assertEquals("kept", decoded._passthroughFields(20).read.readString)
      // Re-encoding must keep the blob, since equality compares the passthrough maps.
      assertEquals(decoded, read(GameReview, bytes(decoded)))
      assertEquals(game, GameReview.withoutPassthroughFields(decoded))
    }
  }

  @Test def nestedUnknownFieldsSurviveAndAreDroppedRecursively() {
    val extra = Map(21.toShort -> stringBlob(21, "nested"))
    // Immutable's third argument attaches the id 21 blob to the nested struct itself, not to the
    // parent.
    val gameWithPrice = game.copy(price = Some(new Price.Immutable("GBP", 1599, extra)))
    val decodedGame = read(GameReview, bytes(gameWithPrice))
    assertEquals("nested", decodedGame.price.get._passthroughFields(21).read.readString)
    // Comparing with the plain fixture shows that the parent's withoutPassthroughFields also
    // removes the nested blob.
    assertEquals(game, GameReview.withoutPassthroughFields(decodedGame))

    val nested = restaurant.copy(
      address = Some(new Address.Immutable(Some("1 Market Street"), Some("AB1 2CD"), extra)),
      geolocation = Some(new Geolocation.Immutable(51.5, -0.12, extra)))
    for (decoded <- Seq(read(RestaurantReview, bytes(nested)), readLazy(RestaurantReview, bytes(nested)))) {
      assertEquals("nested", decoded.address.get._passthroughFields(21).read.readString)
      assertEquals("nested", decoded.geolocation.get._passthroughFields(21).read.readString)
      assertEquals(decoded, read(RestaurantReview, bytes(decoded)))
      assertEquals(restaurant, RestaurantReview.withoutPassthroughFields(decoded))
    }
  }

  @Test def fieldBlobsCopyFieldsBetweenInstances() {
    val bare = GameReview("Other")
    // Each blob carries one field's id and encoded value, so setField on another instance copies
    // just that field.
    assertEquals(Some(12), bare.setField(game.getFieldBlob(5).get).pegiRating)
    assertEquals(game.price, bare.setField(game.getFieldBlob(4).get).price)
    assertEquals(game.platforms, bare.setField(game.getFieldBlob(3).get).platforms)
    // Asking bare for ids 1 to 4 yields only 1 and 3: the unset optional fields give no blob,
    // while required platforms does even at its default.
    assertEquals(Set[Short](1, 3), bare.getFieldBlobs(Seq[Short](1, 2, 3, 4)).keySet)

    val plain = RestaurantReview("Other")
    assertEquals(restaurant.address, plain.setField(restaurant.getFieldBlob(4).get).address)
    assertEquals(restaurant.geolocation, plain.setField(restaurant.getFieldBlob(5).get).geolocation)
    assertEquals(Set[Short](1), plain.getFieldBlobs(Seq[Short](1, 2, 3, 4, 5)).keySet)

    // A blob for id 1 replaces only currency, and one for id 2 replaces only value.
    assertEquals(Price("USD", 1599), price.setField(Price("USD", 0).getFieldBlob(1).get))
    assertEquals(Price("GBP", 0), price.setField(Price("X", 0).getFieldBlob(2).get))
  }

  @Test def unsetClearsOptionalFieldsAndEmptiesPlatforms() {
    val cleared = game.unsetPublisher.unsetPlatforms.unsetPrice
    assertEquals(GameReview("Cave Runner", pegiRating = Some(12), genre = Some("platformer")), cleared)
    assertEquals(restaurant.copy(address = None, webAddress = None), restaurant.unsetAddress.unsetWebAddress)
    // unsetField on the passthrough id removes it again, giving back the original.
    assertEquals(game, game.setField(stringBlob(20, "x")).unsetField(20))
  }
}
