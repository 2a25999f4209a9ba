// Stand-in for Minecraft's ByteBufCodecs: the wire formats of a byte, a boolean, a VarInt and a UTF-8 string.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public final class ByteBufCodecs {
    /** The longest string, in chars, that STRING_UTF8 accepts. */
    public static final int MAX_STRING_LENGTH = 32767;

    public static final StreamCodec<ByteBuf, Byte> BYTE = new StreamCodec<>() {
        public Byte decode(ByteBuf buffer) {
            return buffer.readByte();
        }

        public void encode(ByteBuf buffer, Byte value) {
            buffer.writeByte(value);
        }
    };

    public static final StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
        public Boolean decode(ByteBuf buffer) {
            return buffer.readBoolean();
        }

        public void encode(ByteBuf buffer, Boolean value) {
            buffer.writeBoolean(value);
        }
    };

    /** Seven bits a byte, low bits first; the high bit says that another byte follows. */
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        public Integer decode(ByteBuf buffer) {
            int value = 0;
            for (int shift = 0; shift < 35; shift += 7) {
                byte next = buffer.readByte();
                value |= (next & 0x7F) << shift;
                if ((next & 0x80) == 0) return value;
            }
            throw new IllegalStateException("VarInt too big");
        }

        public void encode(ByteBuf buffer, Integer value) {
            int rest = value;
            while ((rest & ~0x7F) != 0) {
                buffer.writeByte((rest & 0x7F) | 0x80);
                rest >>>= 7;
            }
            buffer.writeByte(rest);
        }
    };

    /** The byte length as a VarInt, then the UTF-8 bytes. */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        public String decode(ByteBuf buffer) {
            int length = VAR_INT.decode(buffer);
            if (length > MAX_STRING_LENGTH * 3) throw new IllegalStateException("String too long: " + length + " bytes");
            byte[] bytes = new byte[length];
            buffer.readBytes(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }

        public void encode(ByteBuf buffer, String value) {
            if (value.length() > MAX_STRING_LENGTH) throw new IllegalStateException("String too long: " + value.length() + " chars");
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            VAR_INT.encode(buffer, bytes.length);
            buffer.writeBytes(bytes);
        }
    };

    private ByteBufCodecs() {
    }
}
