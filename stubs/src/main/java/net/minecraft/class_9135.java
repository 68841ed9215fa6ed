// Stand-in for Minecraft's PacketCodecs (class_9135): the variable-length int codec.
package net.minecraft;

public final class class_9135 {
	public static final class_9139<class_9129, Integer> field_48550 = new class_9139<>() {
		@Override
		public Integer decode(class_9129 buf) {
			return buf.readVarInt();
		}

		@Override
		public void encode(class_9129 buf, Integer value) {
			buf.writeVarInt(value);
		}
	};
}
