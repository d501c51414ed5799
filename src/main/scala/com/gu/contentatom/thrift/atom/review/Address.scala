/*
 * Defines a Thrift struct with two optional strings, formattedAddress (id 1) and postCode (id 2),
 * together with its companion codec. decode reads fields until STOP and fills in the known ids. It
 * keeps any other id as a raw TFieldBlob. write emits only the fields that are set, then those
 * kept blobs, so unknown data survives a read followed by a write. Instances come from apply or
 * Immutable, and equality covers both the known fields and the kept blobs.
 */
package com.gu.contentatom.thrift.atom.review

import com.twitter.scrooge.{TFieldBlob, ThriftStruct, ThriftStructCodec3}
import org.apache.thrift.protocol._
import scala.collection.mutable.Builder

object Address extends ThriftStructCodec3[Address] with Serializable {
  /**
   * Shared empty map used when decode meets no unknown ids, so the common case allocates neither a
   * builder nor a map.
   */
  private val NoPassthroughFields = Map.empty[Short, TFieldBlob]
  val Struct = new TStruct("Address")
  /**
   * write puts this id and type on the wire, but decode matches the literal id 1 rather than this
   * constant, so the two must be changed together.
   */
  val FormattedAddressField = new TField("formattedAddress", TType.STRING, 1)
  val FormattedAddressFieldManifest = implicitly[Manifest[String]]
  /**
   * As with id 1, decode matches the literal 2, so this constant and the decode case must change
   * together.
   */
  val PostCodeField = new TField("postCode", TType.STRING, 2)
  val PostCodeFieldManifest = implicitly[Manifest[String]]

  /**
   * Field information in declaration order.
   */
  lazy val fieldInfos: scala.List[com.twitter.scrooge.ThriftStructFieldInfo] = scala.List[com.twitter.scrooge.ThriftStructFieldInfo](
    new com.twitter.scrooge.ThriftStructFieldInfo(
      FormattedAddressField,
      true,
      false,
      FormattedAddressFieldManifest,
      _root_.scala.None,
      _root_.scala.None,
      Map.empty,
      Map.empty
    ),
    new com.twitter.scrooge.ThriftStructFieldInfo(
      PostCodeField,
      true,
      false,
      PostCodeFieldManifest,
      _root_.scala.None,
      _root_.scala.None,
      Map.empty,
      Map.empty
    )
  )

  lazy val structAnnotations: Map[String, String] =
    Map.empty

  /**
   * Rebuilds through the two-argument Immutable constructor, which sets an empty passthrough map.
   * Only the known fields remain: an Address(Some("x"), None) carrying an unknown id 9 comes back
   * equal to Address(Some("x"), None).
   */
  def withoutPassthroughFields(original: Address): Address =
    new Immutable(
      formattedAddress =
        original.formattedAddress,
      postCode =
        original.postCode
    )

  /**
   * Delegates to the struct's own write, so encoding through the codec and calling write produce
   * the same bytes.
   */
  override def encode(_item: Address, _oproto: TProtocol) { _item.write(_oproto) }

  /**
   * Reads one struct by looping over field headers until STOP and dispatching on the id. A
   * repeated id keeps its last value, and a missing id leaves its field None. A known id with the
   * wrong wire type throws TProtocolException before its value is read. For example, (2, STRING
   * "AB1 2CD") followed by STOP gives Address(None, Some("AB1 2CD")).
   */
  override def decode(_iprot: TProtocol): Address = {
    var formattedAddress: Option[String] = None
    var postCode: Option[String] = None
    // Stays null until the first unknown id arrives, so the builder is created only when needed.
    var _passthroughFields: Builder[(Short, TFieldBlob), Map[Short, TFieldBlob]] = null
    var _done = false

    _iprot.readStructBegin()
    while (!_done) {
      val _field = _iprot.readFieldBegin()
      // STOP carries no value and ends the loop, so readFieldEnd is not called for it.
      if (_field.`type` == TType.STOP) {
        _done = true
      } else {
        _field.id match {
          case 1 => { // formattedAddress
            _field.`type` match {
              case TType.STRING => {
                formattedAddress = Some(readFormattedAddressValue(_iprot))
              }
              case _actualType =>
                val _expectedType = TType.STRING
                throw new TProtocolException(
                  "Received wrong type for field 'formattedAddress' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
            }
          }
          case 2 => { // postCode
            _field.`type` match {
              case TType.STRING => {
                postCode = Some(readPostCodeValue(_iprot))
              }
              case _actualType =>
                val _expectedType = TType.STRING
                throw new TProtocolException(
                  "Received wrong type for field 'postCode' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
            }
          }
          // Any id other than 1 or 2 is read whole as a TFieldBlob keyed by its id, so its bytes
          // can be written back later. A repeated unknown id keeps the last blob.
          case _ => {
            if (_passthroughFields == null)
              _passthroughFields = Map.newBuilder[Short, TFieldBlob]
            _passthroughFields += (_field.id -> TFieldBlob.read(_field, _iprot))
          }
        }
        // Closes each consumed field so the protocol sits at the next field header.
        _iprot.readFieldEnd()
      }
    }
    _iprot.readStructEnd()

    // The three-argument constructor carries the collected unknown fields into the new instance.
    new Immutable(
      formattedAddress,
      postCode,
      if (_passthroughFields == null)
        NoPassthroughFields
      else
        _passthroughFields.result()
    )
  }

  /**
   * Both fields default to None, so Address() is valid and writes nothing but a STOP.
   */
  def apply(
    formattedAddress: Option[String] = None,
    postCode: Option[String] = None
  ): Address = new Immutable(
    formattedAddress,
    postCode
  )

  @inline private def readFormattedAddressValue(_iprot: TProtocol): String = {
    _iprot.readString()
  }

  /**
   * Writes header, value and field end; write calls it only when the value is defined.
   */
  @inline private def writeFormattedAddressField(formattedAddress_item: String, _oprot: TProtocol) {
    _oprot.writeFieldBegin(FormattedAddressField)
    writeFormattedAddressValue(formattedAddress_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writeFormattedAddressValue(formattedAddress_item: String, _oprot: TProtocol) {
    _oprot.writeString(formattedAddress_item)
  }

  @inline private def readPostCodeValue(_iprot: TProtocol): String = {
    _iprot.readString()
  }

  @inline private def writePostCodeField(postCode_item: String, _oprot: TProtocol) {
    _oprot.writeFieldBegin(PostCodeField)
    writePostCodeValue(postCode_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writePostCodeValue(postCode_item: String, _oprot: TProtocol) {
    _oprot.writeString(postCode_item)
  }

  /**
   * The default read-only implementation of Address.  You typically should not need to
   * directly reference this class; instead, use the Address.apply method to construct
   * new instances.
   */
  class Immutable(
    val formattedAddress: Option[String],
    val postCode: Option[String],
    override val _passthroughFields: Map[Short, TFieldBlob]) extends Address {
    /**
     * Used by apply and withoutPassthroughFields; supplies an empty passthrough map.
     */
    def this(
      formattedAddress: Option[String] = None,
      postCode: Option[String] = None
    ) = this(
      formattedAddress,
      postCode,
      Map.empty
    )
  }
}

/**
 * Prefer the companion object's Address.apply for
 * construction if you don't need to specify passthrough fields
 */
trait Address
  extends ThriftStruct
  with scala.Product2[Option[String], Option[String]]
  with java.io.Serializable
{
  import Address._

  def formattedAddress: Option[String]
  def postCode: Option[String]

  /**
   * Unknown fields kept by decode, keyed by field id; empty for instances built through apply.
   */
  def _passthroughFields: Map[Short, TFieldBlob]
  def _1 = formattedAddress
  def _2 = postCode

  /**
   * Emits the set known fields in id order and skips those that are None. It then writes each kept
   * blob in the map's iteration order, then STOP, then the struct end.
   */
  override def write(_oprot: TProtocol) {
    _oprot.writeStructBegin(Struct)
    if (formattedAddress.isDefined) writeFormattedAddressField(formattedAddress.get, _oprot)
    if (postCode.isDefined) writePostCodeField(postCode.get, _oprot)
    if (_passthroughFields.nonEmpty) {
      _passthroughFields.values.foreach(_.write(_oprot))
    }
    _oprot.writeFieldStop()
    _oprot.writeStructEnd()
  }

  override def canEqual(other: Any): Boolean = other.isInstanceOf[Address]

  /**
   * Requires the two product elements to match and the passthrough maps to match, so addresses
   * that differ only in unknown fields are unequal.
   */
  override def equals(other: Any): Boolean =
    canEqual(other) &&
      _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
      _passthroughFields == other.asInstanceOf[Address]._passthroughFields

  /**
   * Hashes only the two product elements and leaves out the passthrough map; equal instances still
   * get equal hashes.
   */
  override def hashCode: Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

  /**
   * Prints productPrefix and the elements, e.g. Address(Some(1 Market Street),Some(AB1 2CD));
   * passthrough fields are not shown.
   */
  override def toString: String = _root_.scala.runtime.ScalaRunTime._toString(this)


  override def productArity: Int = 2

  /**
   * Index 0 is formattedAddress and 1 is postCode, matching _1 and _2; any other index throws.
   */
  override def productElement(n: Int): Any = n match {
    case 0 => this.formattedAddress
    case 1 => this.postCode
    case _ => throw new IndexOutOfBoundsException(n.toString())
  }

  override def productPrefix: String = "Address"
}
