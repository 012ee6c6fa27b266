package app.image;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import pool.AddressState;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser {
   /**
    * Each query comes in a stream and a buffer form, so callers can pass whichever source they
    * hold.
    */
   ImageHeaderParser$ImageType getType(InputStream is) throws IOException;

   ImageHeaderParser$ImageType getType(ByteBuffer byteBuffer) throws IOException;

   int getOrientation(InputStream is, AddressState byteArrayPool) throws IOException;

   int getOrientation(ByteBuffer byteBuffer, AddressState byteArrayPool) throws IOException;
}
