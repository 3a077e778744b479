/*
 * Describes one server entry that can be passed between Android components as a Parcel. The
 * secondary constructor reads fields in exactly the order writeToParcel writes them, so both must
 * change together. The two mutable body properties are written and read after the thirteen
 * constructor values.
 */
package com.example.m1133.data.java_bean

import android.os.Parcel
import android.os.Parcelable

data class VpEntryBean(
    val alissServer: String = "",
    val serverAddr: String = "",
    val country: String = "",
    val vpCity: String = "",
    val load: Int = 0,
    val serverGroup: String = "",
    val osType: Int = 0,
    val proxCou: String = "",
    val ovpPorts: String = "",
    val tports: String = "",
    val ownerName: String = "",
    val password: String = "",
    val cryptport: String = ""
): Parcelable {
    /**
     * Declared in the body, so it is left out of the generated equals, hashCode, copy and
     * toString.
     */
    var pingConn: Int = 0
    /**
     * Also excluded from data-class equality and copying, and parcelled as a single byte.
     */
    var choose: Boolean = false

    // Pings below 1000 are halved; larger values are kept as they are
    fun getPracticalPingConn(): Int {
        return if (pingConn < 1000) pingConn / 2 else pingConn
    }

    /**
     * Null strings read from the parcel become empty strings, which match the constructor
     * defaults.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
        pingConn = parcel.readInt()
        // Any nonzero byte reads as true, and writeToParcel writes only 1 or 0.
        choose = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alissServer)
        parcel.writeString(serverAddr)
        parcel.writeString(country)
        parcel.writeString(vpCity)
        parcel.writeInt(load)
        parcel.writeString(serverGroup)
        parcel.writeInt(osType)
        parcel.writeString(proxCou)
        parcel.writeString(ovpPorts)
        parcel.writeString(tports)
        parcel.writeString(ownerName)
        parcel.writeString(password)
        parcel.writeString(cryptport)
        parcel.writeInt(pingConn)
        parcel.writeByte(if (choose) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that the Android parcel machinery finds it as the required static field.
     */
    companion object CREATOR : Parcelable.Creator<VpEntryBean> {
        override fun createFromParcel(parcel: Parcel): VpEntryBean {
            return VpEntryBean(parcel)
        }

        override fun newArray(size: Int): Array<VpEntryBean?> {
            return arrayOfNulls(size)
        }
    }
}
