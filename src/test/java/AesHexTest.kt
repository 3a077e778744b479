/*
 * Robolectric unit tests for AesHex. Encryption must yield lowercase hex that differs from the
 * plain hex of the input and decrypts back to it, empty input included. decrypt must reject text
 * it could not have produced.
 */
import com.example.m1133.encipher.AesHex
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AesHexTest {
    @Test
    fun encryptsToHexAndRoundTrips() {
        // A non-ASCII character and 40 raw bytes make the input both multi-byte and binary.
        val data = "{\"code\":200,\"msg\":\"é ok\"}".toByteArray() + ByteArray(40) { it.toByte() }
        val hex = AesHex.encrypt(data)
        // AES works in 16-byte blocks, two hex digits per byte, so the length is a multiple of 32.
        assertEquals(0, hex.length % 32)
        // The first match of the pattern must be the whole string, so every character is a
        // lowercase hex digit.
        assertEquals(hex, Regex("[0-9a-f]+").find(hex)!!.value)
        assertNotEquals(AesHex.bytesToHexString(data), hex)
        assertArrayEquals(data, AesHex.decrypt(hex))
        assertArrayEquals(ByteArray(0), AesHex.decrypt(AesHex.encrypt(ByteArray(0))))
    }

    @Test
    fun rejectsTextThatIsNotItsCipher() {
        assertThrows(IllegalArgumentException::class.java) { AesHex.decrypt("{\"code\":200}") }
        // Plain JSON is not hex, and 4 bytes are less than one block; both must throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { AesHex.decrypt("00112233") }
    }
}
