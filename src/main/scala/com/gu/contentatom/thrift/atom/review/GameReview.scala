/*
 * Encodes and decodes a game review record as a Thrift struct with six numbered fields, of which
 * title and platforms are required. The companion object is the codec: it holds the field
 * descriptors, checks required fields, and decodes in one of two ways depending on the protocol's
 * runtime type. LazyTProtocol input gives a LazyImmutable that keeps byte offsets and decodes
 * strings and the rating on first access; any other protocol gives a fully built Immutable. The
 * GameReview trait carries the shared write path, per-field blob get/set/unset, copy and
 * Product-based equality, and Proxy forwards all of it to another instance. Field ids the decoder
 * does not know are kept as raw blobs and written back after the known fields, so they survive a
 * decode and re-encode.
 */
package com.gu.contentatom.thrift.atom.review

import com.twitter.scrooge.{
  TFieldBlob,
  ThriftStruct,
  ThriftStructFieldInfo,
  LazyTProtocol
}
import org.apache.thrift.protocol._
import org.apache.thrift.transport.TMemoryBuffer
import scala.collection.mutable.{
  Builder,
  ArrayBuffer
}

object GameReview extends com.twitter.scrooge.ThriftStructCodec3[GameReview] with Serializable {
  /**
   * One shared empty map, handed to every decoded instance that met no unknown field ids, so those
   * decodes never build a map.
   */
  private val NoPassthroughFields: Map[Short, TFieldBlob] = Map.empty[Short, TFieldBlob]

  /**
   * Each descriptor pairs a wire name, wire type and field id; the decoders, getFieldBlob,
   * setField and unsetField match on the literal ids 1 to 6, so an id changed here must be changed
   * in those matches too.
   */
  val Struct = new TStruct("GameReview")
  val TitleField = new TField("title", TType.STRING, 1)
  val TitleFieldManifest = manifest[String]

  val PublisherField = new TField("publisher", TType.STRING, 2)
  val PublisherFieldManifest = manifest[String]

  val PlatformsField = new TField("platforms", TType.LIST, 3)
  val PlatformsFieldManifest = manifest[Seq[String]]

  val PriceField = new TField("price", TType.STRUCT, 4)
  val PriceFieldManifest = manifest[com.gu.contentatom.thrift.atom.review.Price]

  val PegiRatingField = new TField("pegiRating", TType.I32, 5)
  val PegiRatingFieldManifest = manifest[Int]

  val GenreField = new TField("genre", TType.STRING, 6)
  val GenreFieldManifest = manifest[String]

  /**
   * Field information in declaration order.
   */
  lazy val fieldInfos: List[ThriftStructFieldInfo] = List[ThriftStructFieldInfo](
    new ThriftStructFieldInfo(
      TitleField,
      false,
      true,
      TitleFieldManifest,
      None,
      None,
      Map(),
      Map()
    ),
    new ThriftStructFieldInfo(
      PublisherField,
      true,
      false,
      PublisherFieldManifest,
      None,
      None,
      Map(),
      Map()
    ),
    new ThriftStructFieldInfo(
      PlatformsField,
      false,
      true,
      PlatformsFieldManifest,
      None,
      Some(manifest[String]),
      Map(),
      Map()
    ),
    new ThriftStructFieldInfo(
      PriceField,
      true,
      false,
      PriceFieldManifest,
      None,
      None,
      Map(),
      Map()
    ),
    new ThriftStructFieldInfo(
      PegiRatingField,
      true,
      false,
      PegiRatingFieldManifest,
      None,
      None,
      Map(),
      Map()
    ),
    new ThriftStructFieldInfo(
      GenreField,
      true,
      false,
      GenreFieldManifest,
      None,
      None,
      Map(),
      Map()
    )
  )

  /**
   * The struct has no annotations, so this is always an empty map.
   */
  lazy val structAnnotations: Map[String, String] =
    Map[String, String]()

  /**
   * Checks that all required fields are non-null.
   */
  def validate(_item: GameReview) {
    // Only the two fields flagged required in fieldInfos are checked; write calls this before
    // writeStructBegin, so a null title or platforms throws before any byte reaches the output
    // protocol.
    if (_item.title == null) throw new TProtocolException("Required field title cannot be null")
    if (_item.platforms == null) throw new TProtocolException("Required field platforms cannot be null")
  }

  /**
   * Builds an Immutable through the auxiliary constructor, which supplies an empty passthrough
   * map; price is rebuilt with Price.withoutPassthroughFields so its unknown fields are dropped
   * too, while the other maps only copy values.
   */
  def withoutPassthroughFields(original: GameReview): GameReview =
    new Immutable(
      title =
        original.title
      ,
      publisher =
        original.publisher.map { field =>
      field
    }
        ,
      platforms =
        original.platforms.map { field =>
      field
    }
        ,
      price =
        original.price.map { field =>
      com.gu.contentatom.thrift.atom.review.Price.withoutPassthroughFields(field)
    }
        ,
      pegiRating =
        original.pegiRating.map { field =>
      field
    }
        ,
      genre =
        original.genre.map { field =>
      field
    }
        
    )

  /**
   * Delegates to the instance's own write, so a LazyImmutable written to a LazyTProtocol takes its
   * raw byte-copy path.
   */
  override def encode(_item: GameReview, _oproto: TProtocol) { _item.write(_oproto) }
  /**
   * Reads the field headers but stores only buffer offsets for title, publisher, pegiRating and
   * genre; platforms and price are decoded straight away, and the result keeps the protocol, its
   * buffer and the struct's start and end offsets.
   */
  private[this] def lazyDecode(_iprot: LazyTProtocol): GameReview = {

    // An offset of -1 means the field never appeared; LazyImmutable turns it into null for title
    // and None for the optional fields.
    var _titleOffset: Int = -1
    var _titleSet: Boolean = false
    var _publisherOffset: Int = -1
    // Platforms starts empty and has its own set flag, because an empty list on the wire is a
    // valid value and cannot itself signal absence.
    var _platforms: Seq[String] = Seq[String]()
    var _platformsSet: Boolean = false
    var _price: Option[com.gu.contentatom.thrift.atom.review.Price] = None
    var _pegiRatingOffset: Int = -1
    var _genreOffset: Int = -1
    // Stays null until the first unknown field id, so structs without unknown fields never
    // allocate a builder.
    var _passthroughFields: Builder[(Short, TFieldBlob), Map[Short, TFieldBlob]] = null
    var _done = false
    // Taken before readStructBegin so the recorded span covers the struct's whole encoding, which
    // LazyImmutable.write later copies as is.
    val _start_offset = _iprot.offset

    _iprot.readStructBegin()
    // Fields may come in any order; the loop ends only at the STOP marker, and a repeated id
    // overwrites whatever the earlier occurrence stored.
    while (!_done) {
      val _field = _iprot.readFieldBegin()
      if (_field.`type` == TType.STOP) {
        _done = true
      } else {
        _field.id match {
          case 1 => { // title
            _field.`type` match {
              case TType.STRING => {
                // Records where the string sits in the buffer and moves the protocol past it; the
                // text is decoded only when LazyImmutable.title is first read.
                _titleOffset = _iprot.offsetSkipString
                _titleSet = true
              }
              // A known id with any other wire type fails the whole decode instead of being
              // skipped or moved into passthrough.
              case _actualType => {
                val _expectedType = TType.STRING
                throw new TProtocolException(
                  "Received wrong type for field 'title' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
              }
            }
          }
          case 2 => { // publisher
            _field.`type` match {
              case TType.STRING => {
                _publisherOffset = _iprot.offsetSkipString
              }
              case _actualType => {
                val _expectedType = TType.STRING
                throw new TProtocolException(
                  "Received wrong type for field 'publisher' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
              }
            }
          }
          case 3 => { // platforms
            _field.`type` match {
              case TType.LIST => {
                // The lazy path has no offset form for lists, so the strings are read in full
                // here.
                _platforms = readPlatformsValue(_iprot)
                _platformsSet = true
              }
              case _actualType => {
                val _expectedType = TType.LIST
                throw new TProtocolException(
                  "Received wrong type for field 'platforms' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
              }
            }
          }
          case 4 => { // price
            _field.`type` match {
              case TType.STRUCT => {
                // The nested struct is decoded now through Price.decode on the same protocol and
                // wrapped in Some.
                _price = Some(readPriceValue(_iprot))
              }
              case _actualType => {
                val _expectedType = TType.STRUCT
                throw new TProtocolException(
                  "Received wrong type for field 'price' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
              }
            }
          }
          case 5 => { // pegiRating
            _field.`type` match {
              case TType.I32 => {
                // Same offset scheme as the strings; the value is decoded by
                // LazyImmutable.pegiRating on first read.
                _pegiRatingOffset = _iprot.offsetSkipI32
              }
              case _actualType => {
                val _expectedType = TType.I32
                throw new TProtocolException(
                  "Received wrong type for field 'pegiRating' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
              }
            }
          }
          case 6 => { // genre
            _field.`type` match {
              case TType.STRING => {
                _genreOffset = _iprot.offsetSkipString
              }
              case _actualType => {
                val _expectedType = TType.STRING
                throw new TProtocolException(
                  "Received wrong type for field 'genre' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
              }
            }
          }
          // An unknown id is captured whole, header and value, as a TFieldBlob so write can emit
          // it again unchanged.
          case _ => {
            if (_passthroughFields == null)
              _passthroughFields = Map.newBuilder[Short, TFieldBlob]
            _passthroughFields += (_field.id -> TFieldBlob.read(_field, _iprot))
          }
        }
        _iprot.readFieldEnd()
      }
    }
    _iprot.readStructEnd()

    // Required fields are checked only after the STOP marker, since they may appear anywhere in
    // the field stream.
    if (!_titleSet) {
      throw new TProtocolException("Required field 'title' was not found in serialized data for struct GameReview")
    }
    if (!_platformsSet) {
      throw new TProtocolException("Required field 'platforms' was not found in serialized data for struct GameReview")
    }
    // By now _iprot.offset points past the struct's end, giving the end of the span that
    // LazyImmutable.write copies.
    new LazyImmutable(
      _iprot,
      _iprot.buffer,
      _start_offset,
      _iprot.offset,
      _titleOffset,
      _publisherOffset,
      _platforms,
      _price,
      _pegiRatingOffset,
      _genreOffset,
      if (_passthroughFields == null)
        NoPassthroughFields
      else
        _passthroughFields.result()
    )
  }

  /**
   * Picks the decoder by the protocol's runtime type; only a LazyTProtocol can hand out the
   * offsets and buffer the lazy path keeps.
   */
  override def decode(_iprot: TProtocol): GameReview =
    _iprot match {
      case i: LazyTProtocol => lazyDecode(i)
      case _ => eagerDecode(_iprot)
    }

  /**
   * Same field loop as lazyDecode, but each value is read in full into a local so the result holds
   * no reference to the protocol or its buffer.
   */
  private[this] def eagerDecode(_iprot: TProtocol): GameReview = {
    var title: String = null
    var _titleSet: Boolean = false
    var publisher: Option[String] = None
    // Empty default with a separate set flag, for the same reason as in lazyDecode.
    var _platforms: Seq[String] = Seq[String]()
    var _platformsSet: Boolean = false
    var price: Option[com.gu.contentatom.thrift.atom.review.Price] = None
    var pegiRating: Option[Int] = None
    var genre: Option[String] = None
    var _passthroughFields: Builder[(Short, TFieldBlob), Map[Short, TFieldBlob]] = null
    var _done = false

    _iprot.readStructBegin()
    while (!_done) {
      val _field = _iprot.readFieldBegin()
      if (_field.`type` == TType.STOP) {
        _done = true
      } else {
        _field.id match {
          case 1 => { // title
            _field.`type` match {
              case TType.STRING => {
                title = readTitleValue(_iprot)
                _titleSet = true
              }
              case _actualType => {
                val _expectedType = TType.STRING
                throw new TProtocolException(
                  "Received wrong type for field 'title' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
              }
            }
          }
          case 2 => { // publisher
            _field.`type` match {
              case TType.STRING => {
                publisher = Some(readPublisherValue(_iprot))
              }
              case _actualType => {
                val _expectedType = TType.STRING
                throw new TProtocolException(
                  "Received wrong type for field 'publisher' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
              }
            }
          }
          case 3 => { // platforms
            _field.`type` match {
              case TType.LIST => {
                _platforms = readPlatformsValue(_iprot)
                _platformsSet = true
              }
              case _actualType => {
                val _expectedType = TType.LIST
                throw new TProtocolException(
                  "Received wrong type for field 'platforms' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
              }
            }
          }
          case 4 => { // price
            _field.`type` match {
              case TType.STRUCT => {
                price = Some(readPriceValue(_iprot))
              }
              case _actualType => {
                val _expectedType = TType.STRUCT
                throw new TProtocolException(
                  "Received wrong type for field 'price' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
              }
            }
          }
          case 5 => { // pegiRating
            _field.`type` match {
              case TType.I32 => {
                pegiRating = Some(readPegiRatingValue(_iprot))
              }
              case _actualType => {
                val _expectedType = TType.I32
                throw new TProtocolException(
                  "Received wrong type for field 'pegiRating' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
              }
            }
          }
          case 6 => { // genre
            _field.`type` match {
              case TType.STRING => {
                genre = Some(readGenreValue(_iprot))
              }
              case _actualType => {
                val _expectedType = TType.STRING
                throw new TProtocolException(
                  "Received wrong type for field 'genre' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
              }
            }
          }
          case _ => {
            if (_passthroughFields == null)
              _passthroughFields = Map.newBuilder[Short, TFieldBlob]
            _passthroughFields += (_field.id -> TFieldBlob.read(_field, _iprot))
          }
        }
        _iprot.readFieldEnd()
      }
    }
    _iprot.readStructEnd()

    if (!_titleSet) {
      throw new TProtocolException("Required field 'title' was not found in serialized data for struct GameReview")
    }
    if (!_platformsSet) {
      throw new TProtocolException("Required field 'platforms' was not found in serialized data for struct GameReview")
    }
    // Title cannot be null here, since the check above throws when field 1 never arrived.
    new Immutable(
      title,
      publisher,
      _platforms,
      price,
      pegiRating,
      genre,
      if (_passthroughFields == null)
        NoPassthroughFields
      else
        _passthroughFields.result())
  }

  /**
   * Title has no default and platforms defaults to an empty Seq; nothing is validated here, so a
   * null title is accepted and only fails when the instance is written.
   */
  def apply(
    title: String,
    publisher: Option[String] = None,
    platforms: Seq[String] = Seq(),
    price: Option[com.gu.contentatom.thrift.atom.review.Price] = None,
    pegiRating: Option[Int] = None,
    genre: Option[String] = None
  ): GameReview =
    new Immutable(
      title,
      publisher,
      platforms,
      price,
      pegiRating,
      genre
    )

  /**
   * The trait is itself a Product6 over the six fields, so the instance serves as its own
   * extractor result.
   */
  def unapply(_item: GameReview): Option[Product6[String, Option[String], Seq[String], Option[com.gu.contentatom.thrift.atom.review.Price], Option[Int], Option[String]]] = Some(_item)

  /**
   * Each read/write Value helper handles only the bare value; the write Field wrappers add the
   * field header and end, and getFieldBlob uses the Value form alone.
   */
  @inline private def readTitleValue(_iprot: TProtocol): String = {
    _iprot.readString()
  }

  @inline private def writeTitleField(title_item: String, _oprot: TProtocol) {
    _oprot.writeFieldBegin(TitleField)
    writeTitleValue(title_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writeTitleValue(title_item: String, _oprot: TProtocol) {
    _oprot.writeString(title_item)
  }

  @inline private def readPublisherValue(_iprot: TProtocol): String = {
    _iprot.readString()
  }

  @inline private def writePublisherField(publisher_item: String, _oprot: TProtocol) {
    _oprot.writeFieldBegin(PublisherField)
    writePublisherValue(publisher_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writePublisherValue(publisher_item: String, _oprot: TProtocol) {
    _oprot.writeString(publisher_item)
  }

  /**
   * A zero-size header still needs readListEnd so the protocol stays aligned; the element type in
   * the header is not checked and every element is read as a string.
   */
  @inline private def readPlatformsValue(_iprot: TProtocol): Seq[String] = {
    val _list = _iprot.readListBegin()
    if (_list.size == 0) {
      _iprot.readListEnd()
      Nil
    } else {
      // Sized from the header, so a list of 3 allocates room for 3 and then makes exactly 3
      // readString calls.
      val _rv = new ArrayBuffer[String](_list.size)
      var _i = 0
      while (_i < _list.size) {
        val _list_item = _iprot.readString()
        _rv += _list_item
        _i += 1
      }
      _iprot.readListEnd()
      _rv
    }
  }

  @inline private def writePlatformsField(platforms_item: Seq[String], _oprot: TProtocol) {
    _oprot.writeFieldBegin(PlatformsField)
    writePlatformsValue(platforms_item, _oprot)
    _oprot.writeFieldEnd()
  }

  /**
   * The header is written with the size taken up front, so exactly that many elements must follow.
   */
  @inline private def writePlatformsValue(platforms_item: Seq[String], _oprot: TProtocol) {
    _oprot.writeListBegin(new TList(TType.STRING, platforms_item.size))
    platforms_item match {
      // Indexed sequences are walked by position and everything else through foreach, because
      // positional access on a linked list such as List would make the loop quadratic.
      case _: IndexedSeq[_] =>
        var _i = 0
        val _size = platforms_item.size
        while (_i < _size) {
          val platforms_item_element = platforms_item(_i)
          _oprot.writeString(platforms_item_element)
          _i += 1
        }
      case _ =>
        platforms_item.foreach { platforms_item_element =>
          _oprot.writeString(platforms_item_element)
        }
    }
    _oprot.writeListEnd()
  }

  /**
   * Nested structs are decoded by Price's own codec, which reads up to and including that struct's
   * STOP marker.
   */
  @inline private def readPriceValue(_iprot: TProtocol): com.gu.contentatom.thrift.atom.review.Price = {
    com.gu.contentatom.thrift.atom.review.Price.decode(_iprot)
  }

  @inline private def writePriceField(price_item: com.gu.contentatom.thrift.atom.review.Price, _oprot: TProtocol) {
    _oprot.writeFieldBegin(PriceField)
    writePriceValue(price_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writePriceValue(price_item: com.gu.contentatom.thrift.atom.review.Price, _oprot: TProtocol) {
    price_item.write(_oprot)
  }

  /**
   * The rating is a signed 32-bit value; its range is not checked here.
   */
  @inline private def readPegiRatingValue(_iprot: TProtocol): Int = {
    _iprot.readI32()
  }

  @inline private def writePegiRatingField(pegiRating_item: Int, _oprot: TProtocol) {
    _oprot.writeFieldBegin(PegiRatingField)
    writePegiRatingValue(pegiRating_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writePegiRatingValue(pegiRating_item: Int, _oprot: TProtocol) {
    _oprot.writeI32(pegiRating_item)
  }

  @inline private def readGenreValue(_iprot: TProtocol): String = {
    _iprot.readString()
  }

  @inline private def writeGenreField(genre_item: String, _oprot: TProtocol) {
    _oprot.writeFieldBegin(GenreField)
    writeGenreValue(genre_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writeGenreValue(genre_item: String, _oprot: TProtocol) {
    _oprot.writeString(genre_item)
  }

  /**
   * A codec view under the Immutable name; encoding, decoding and metadata all come from
   * GameReview.
   */
  object Immutable extends com.twitter.scrooge.ThriftStructCodec3[GameReview] with Serializable {
    override def encode(_item: GameReview, _oproto: TProtocol) { _item.write(_oproto) }
    override def decode(_iprot: TProtocol): GameReview = GameReview.decode(_iprot)
    override lazy val metaData: com.twitter.scrooge.ThriftStructMetaData[GameReview] = GameReview.metaData
  }

  /**
   * The default read-only implementation of GameReview.  You typically should not need to
   * directly reference this class; instead, use the GameReview.apply method to construct
   * new instances.
   */
  class Immutable(
      val title: String,
      val publisher: Option[String],
      val platforms: Seq[String],
      val price: Option[com.gu.contentatom.thrift.atom.review.Price],
      val pegiRating: Option[Int],
      val genre: Option[String],
      override val _passthroughFields: Map[Short, TFieldBlob])
    extends GameReview {
    /**
     * Convenience constructor with the same defaults as GameReview.apply and an empty passthrough
     * map.
     */
    def this(
      title: String,
      publisher: Option[String] = None,
      platforms: Seq[String] = Seq(),
      price: Option[com.gu.contentatom.thrift.atom.review.Price] = None,
      pegiRating: Option[Int] = None,
      genre: Option[String] = None
    ) = this(
      title,
      publisher,
      platforms,
      price,
      pegiRating,
      genre,
      Map.empty
    )
  }

  /**
   * This is another Immutable, this however keeps strings as lazy values that are lazily decoded from the backing
   * array byte on read.
   */
  private[this] class LazyImmutable(
      _proto: LazyTProtocol,
      _buf: Array[Byte],
      _start_offset: Int,
      _end_offset: Int,
      titleOffset: Int,
      publisherOffset: Int,
      val platforms: Seq[String],
      val price: Option[com.gu.contentatom.thrift.atom.review.Price],
      pegiRatingOffset: Int,
      genreOffset: Int,
      override val _passthroughFields: Map[Short, TFieldBlob])
    extends GameReview {

    /**
     * Decoded from the kept buffer on first access and cached afterwards; lazyDecode throws when
     * title is missing, so the -1 branch is not reached for decoded instances.
     */
    lazy val title: String =
      if (titleOffset == -1)
        null
      else {
        _proto.decodeString(_buf, titleOffset)
      }
    /**
     * The optional fields follow the same rule, with an offset of -1 giving None instead of null.
     */
    lazy val publisher: Option[String] =
      if (publisherOffset == -1) None
      else {
        Some(_proto.decodeString(_buf, publisherOffset))
      }
    lazy val pegiRating: Option[Int] =
      if (pegiRatingOffset == -1) None
      else {
        Some(_proto.decodeI32(_buf, pegiRatingOffset))
      }
    lazy val genre: Option[String] =
      if (genreOffset == -1) None
      else {
        Some(_proto.decodeString(_buf, genreOffset))
      }

    /**
     * Overrides the super hash code as a lazy val, so it is computed only once.
     */
    override lazy val hashCode: Int = super.hashCode

    /**
     * When the output is also a LazyTProtocol, the original bytes are copied verbatim without
     * validating or re-encoding, e.g. start offset 10 and end offset 58 write 48 bytes; any other
     * protocol gets the trait's field-by-field write.
     */
    override def write(_oprot: TProtocol) {
      _oprot match {
        case i: LazyTProtocol => i.writeRaw(_buf, _start_offset, _end_offset - _start_offset)
        case _ => super.write(_oprot)
      }
    }
  }

  /**
   * This Proxy trait allows you to extend the GameReview trait with additional state or
   * behavior and implement the read-only methods from GameReview using an underlying
   * instance.
   */
  trait Proxy extends GameReview {
    /**
     * Implementers provide the wrapped instance; every accessor below reads through it on each
     * call.
     */
    protected def _underlying_GameReview: GameReview
    override def title: String = _underlying_GameReview.title
    override def publisher: Option[String] = _underlying_GameReview.publisher
    override def platforms: Seq[String] = _underlying_GameReview.platforms
    override def price: Option[com.gu.contentatom.thrift.atom.review.Price] = _underlying_GameReview.price
    override def pegiRating: Option[Int] = _underlying_GameReview.pegiRating
    override def genre: Option[String] = _underlying_GameReview.genre
    /**
     * Forwarded too, so write and equals on a proxy include the wrapped instance's unknown fields.
     */
    override def _passthroughFields = _underlying_GameReview._passthroughFields
  }
}

/**
 * The shared read-only shape of a game review; what happens on access depends on the concrete
 * class, eager, lazy or proxied.
 */
trait GameReview
  extends ThriftStruct
  with Product6[String, Option[String], Seq[String], Option[com.gu.contentatom.thrift.atom.review.Price], Option[Int], Option[String]]
  with java.io.Serializable
{
  import GameReview._

  def title: String
  def publisher: Option[String]
  def platforms: Seq[String]
  def price: Option[com.gu.contentatom.thrift.atom.review.Price]
  def pegiRating: Option[Int]
  def genre: Option[String]

  /**
   * Empty by default; Immutable and LazyImmutable override it with the map filled during decoding
   * or later edits.
   */
  def _passthroughFields: Map[Short, TFieldBlob] = Map.empty

  /**
   * These positional accessors back unapply and the ScalaRunTime equality, hash and toString
   * below.
   */
  def _1 = title
  def _2 = publisher
  def _3 = platforms
  def _4 = price
  def _5 = pegiRating
  def _6 = genre

  /**
   * Gets a field value encoded as a binary blob using TCompactProtocol.  If the specified field
   * is present in the passthrough map, that value is returned.  Otherwise, if the specified field
   * is known and set, then the field is serialized and returned.
   */
  def getFieldBlob(_fieldId: Short): Option[TFieldBlob] = {
    // Both are lazy so the buffer is allocated only when a known, set field is actually
    // serialized; 32 is just its initial capacity.
    lazy val _buff = new TMemoryBuffer(32)
    lazy val _oprot = new TCompactProtocol(_buff)
    // The passthrough map is checked first, so a blob stored under an id there is returned before
    // any known field is considered.
    _passthroughFields.get(_fieldId) orElse {
      val _fieldOpt: Option[TField] =
        _fieldId match {
          case 1 =>
            // Writes the bare value with no field header into the compact buffer; the descriptor
            // returned beside it supplies the header information for the blob.
            if (title ne null) {
              writeTitleValue(title, _oprot)
              Some(TitleField)
            } else {
              None
            }
          case 2 =>
            if (publisher.isDefined) {
              writePublisherValue(publisher.get, _oprot)
              Some(PublisherField)
            } else {
              None
            }
          case 3 =>
            if (platforms ne null) {
              writePlatformsValue(platforms, _oprot)
              Some(PlatformsField)
            } else {
              None
            }
          case 4 =>
            if (price.isDefined) {
              writePriceValue(price.get, _oprot)
              Some(PriceField)
            } else {
              None
            }
          case 5 =>
            if (pegiRating.isDefined) {
              writePegiRatingValue(pegiRating.get, _oprot)
              Some(PegiRatingField)
            } else {
              None
            }
          case 6 =>
            if (genre.isDefined) {
              writeGenreValue(genre.get, _oprot)
              Some(GenreField)
            } else {
              None
            }
          case _ => None
        }
      _fieldOpt match {
        case Some(_field) =>
          // The backing array can be longer than what was written, so only the first length bytes
          // are copied, and the copy does not share the buffer.
          val _data = java.util.Arrays.copyOfRange(_buff.getArray, 0, _buff.length)
          Some(new TFieldBlob(_field, _data))
        case None =>
          None
      }
    }
  }

  /**
   * Collects TCompactProtocol-encoded field values according to `getFieldBlob` into a map.
   */
  def getFieldBlobs(ids: TraversableOnce[Short]): Map[Short, TFieldBlob] =
    (ids flatMap { id => getFieldBlob(id) map { id -> _ } }).toMap

  /**
   * Sets a field using a TCompactProtocol-encoded binary blob.  If the field
   * is a known field, the blob is decoded and the field is set to the decoded value.
   * If the field is unknown, the blob is stored in _passthroughFields.
   */
  def setField(_blob: TFieldBlob): GameReview = {
    // Starts from the current values, replaces the one named by the blob's id and returns a new
    // Immutable; the receiver is left as it was.
    var title: String = this.title
    var publisher: Option[String] = this.publisher
    var platforms: Seq[String] = this.platforms
    var price: Option[com.gu.contentatom.thrift.atom.review.Price] = this.price
    var pegiRating: Option[Int] = this.pegiRating
    var genre: Option[String] = this.genre
    var _passthroughFields = this._passthroughFields
    _blob.id match {
      case 1 =>
        // The blob's bytes are read through the blob's own protocol, so a title blob replaces
        // title with the decoded string.
        title = readTitleValue(_blob.read)
      case 2 =>
        publisher = Some(readPublisherValue(_blob.read))
      case 3 =>
        platforms = readPlatformsValue(_blob.read)
      case 4 =>
        price = Some(readPriceValue(_blob.read))
      case 5 =>
        pegiRating = Some(readPegiRatingValue(_blob.read))
      case 6 =>
        genre = Some(readGenreValue(_blob.read))
      // An unknown id is stored as is; a blob with an id already in the map replaces the earlier
      // one.
      case _ => _passthroughFields += (_blob.id -> _blob)
    }
    new Immutable(
      title,
      publisher,
      platforms,
      price,
      pegiRating,
      genre,
      _passthroughFields
    )
  }

  /**
   * If the specified field is optional, it is set to None.  Otherwise, if the field is
   * known, it is reverted to its default value; if the field is unknown, it is removed
   * from the passthroughFields map, if present.
   */
  def unsetField(_fieldId: Short): GameReview = {
    // Known ids go back to their construction defaults; unknown ids are only removed from the
    // passthrough map, which leaves the map as it is when the id is absent.
    var title: String = this.title
    var publisher: Option[String] = this.publisher
    var platforms: Seq[String] = this.platforms
    var price: Option[com.gu.contentatom.thrift.atom.review.Price] = this.price
    var pegiRating: Option[Int] = this.pegiRating
    var genre: Option[String] = this.genre

    _fieldId match {
      case 1 =>
        // A title unset to null makes any later write fail in validate, because title is required.
        title = null
      case 2 =>
        publisher = None
      case 3 =>
        // Unlike title, platforms becomes an empty Seq, so it still passes validate and is written
        // as an empty list.
        platforms = Seq()
      case 4 =>
        price = None
      case 5 =>
        pegiRating = None
      case 6 =>
        genre = None
      // Ids other than 1 to 6 change no field and are handled only by the passthrough removal
      // below.
      case _ =>
    }
    new Immutable(
      title,
      publisher,
      platforms,
      price,
      pegiRating,
      genre,
      _passthroughFields - _fieldId
    )
  }

  /**
   * Each shortcut calls unsetField with its field's literal id.
   */
  def unsetTitle: GameReview = unsetField(1)

  def unsetPublisher: GameReview = unsetField(2)

  def unsetPlatforms: GameReview = unsetField(3)

  def unsetPrice: GameReview = unsetField(4)

  def unsetPegiRating: GameReview = unsetField(5)

  def unsetGenre: GameReview = unsetField(6)


  /**
   * Writes known fields in id order, each optional one only when defined, then any passthrough
   * blobs in the map's iteration order, then STOP; a review with title "X", no platforms and
   * nothing else gives a title field, an empty list field and STOP.
   */
  override def write(_oprot: TProtocol) {
    GameReview.validate(this)
    _oprot.writeStructBegin(Struct)
    if (title ne null) writeTitleField(title, _oprot)
    if (publisher.isDefined) writePublisherField(publisher.get, _oprot)
    if (platforms ne null) writePlatformsField(platforms, _oprot)
    if (price.isDefined) writePriceField(price.get, _oprot)
    if (pegiRating.isDefined) writePegiRatingField(pegiRating.get, _oprot)
    if (genre.isDefined) writeGenreField(genre.get, _oprot)
    if (_passthroughFields.nonEmpty) {
      _passthroughFields.values.foreach { _.write(_oprot) }
    }
    _oprot.writeFieldStop()
    _oprot.writeStructEnd()
  }

  /**
   * Always returns an Immutable, so a copy of a LazyImmutable or Proxy no longer keeps the
   * original bytes or forwards to the wrapped instance.
   */
  def copy(
    title: String = this.title,
    publisher: Option[String] = this.publisher,
    platforms: Seq[String] = this.platforms,
    price: Option[com.gu.contentatom.thrift.atom.review.Price] = this.price,
    pegiRating: Option[Int] = this.pegiRating,
    genre: Option[String] = this.genre,
    _passthroughFields: Map[Short, TFieldBlob] = this._passthroughFields
  ): GameReview =
    new Immutable(
      title,
      publisher,
      platforms,
      price,
      pegiRating,
      genre,
      _passthroughFields
    )

  /**
   * Any GameReview is comparable whatever its concrete class, so an Immutable and a LazyImmutable
   * with the same fields are equal.
   */
  override def canEqual(other: Any): Boolean = other.isInstanceOf[GameReview]

  /**
   * ScalaRunTime._equals compares the six product elements; passthrough fields are not product
   * elements, so they are compared separately.
   */
  override def equals(other: Any): Boolean =
    canEqual(other) &&
      _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
      _passthroughFields == other.asInstanceOf[GameReview]._passthroughFields

  /**
   * Hashes only the six product elements, which stays consistent with equals because equal
   * instances always share those elements.
   */
  override def hashCode: Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

  override def toString: String = _root_.scala.runtime.ScalaRunTime._toString(this)


  /**
   * Passthrough fields are outside the product, so the arity counts only the six known fields.
   */
  override def productArity: Int = 6

  /**
   * Positions are zero-based here while Thrift ids start at 1: element 0 is title, field 1.
   */
  override def productElement(n: Int): Any = n match {
    case 0 => this.title
    case 1 => this.publisher
    case 2 => this.platforms
    case 3 => this.price
    case 4 => this.pegiRating
    case 5 => this.genre
    // Any position outside 0 to 5 throws, carrying the bad index as its message.
    case _ => throw new IndexOutOfBoundsException(n.toString())
  }

  /**
   * Used by toString, giving output such as GameReview(X,None,List(),None,None,None).
   */
  override def productPrefix: String = "GameReview"
}
