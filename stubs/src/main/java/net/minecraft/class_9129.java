// Stand-in for Minecraft's RegistryByteBuf (class_9129): bytes written by one side and read by the other.
package net.minecraft;

import java.io.ByteArrayOutputStream;

public final class class_9129 {
	private final ByteArrayOutputStream written = new ByteArrayOutputStream();
	private byte[] readable;
	private int readIndex;

	// Seven bits a byte, low bits first; the high bit says another byte follows.
	public void writeVarInt(int value) {
		while ((value & ~0x7F) != 0) {
			written.write(value & 0x7F | 0x80);
			value >>>= 7;
		}
		written.write(value);
	}

	/**
	 * No five-byte limit here; Minecraft throws on a longer VarInt.
	 */
	public int readVarInt() {
		if (readable == null) {
			readable = written.toByteArray();
		}
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			byte next = readable[readIndex++];
			value |= (next & 0x7F) << shift;
			if ((next & 0x80) == 0) {
				return value;
			}
		}
	}
}
