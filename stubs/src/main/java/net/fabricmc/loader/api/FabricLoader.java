// Stand-in for Fabric Loader's FabricLoader: launches the mod in a game folder, applies its RETURN injectors and runs its entrypoints.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.Event;

public final class FabricLoader {
	private static final Map<String, List<Injector>> INJECTORS = new HashMap<>();
	private static FabricLoader instance;

	private final Path gameDir;

	private record Injector(Object mixin, Method handler) {
	}

	private FabricLoader(Path gameDir) {
		this.gameDir = gameDir;
	}

	public static FabricLoader getInstance() {
		return instance;
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}

	/**
	 * Fabric Loader has no such method. Here each launch resets every event's listeners and all
	 * injectors, then applies the mixins listed in fabric.mod.json, then runs every main
	 * entrypoint before every client one.
	 */
	public static void launch(Path gameDir) throws ReflectiveOperationException {
		instance = new FabricLoader(gameDir);
		Event.clearAll();
		INJECTORS.clear();
		JsonObject mod = readJson("fabric.mod.json");
		for (JsonElement file : mod.getAsJsonArray("mixins")) {
			JsonObject config = readJson(file.getAsString());
			for (JsonElement name : config.getAsJsonArray("mixins")) {
				apply(Class.forName(config.get("package").getAsString() + "." + name.getAsString()));
			}
		}
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		for (JsonElement main : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
		}
		for (JsonElement client : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) Class.forName(client.getAsString()).getConstructor().newInstance()).onInitializeClient();
		}
	}

	// Called by a stand-in method as it returns: runs the handlers injected at its RETURN and hands back its result.
	public static <R> R returned(Class<?> target, String method, R result, Object... args) {
		CallbackInfoReturnable<R> callback = new CallbackInfoReturnable<>(method, false, result);
		Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
		handlerArgs[args.length] = callback;
		for (Injector injector : INJECTORS.getOrDefault(target.getName() + "." + method, List.of())) {
			try {
				injector.handler().invoke(injector.mixin(), handlerArgs);
			} catch (ReflectiveOperationException exception) {
				throw new IllegalStateException(exception);
			}
		}
		return callback.getReturnValue();
	}

	public static JsonObject readJson(String resource) {
		try (InputStream in = FabricLoader.class.getClassLoader().getResourceAsStream(resource)) {
			return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	private static void apply(Class<?> mixin) throws ReflectiveOperationException {
		Class<?> applied;
		try {
			// A launch before this one in the same JVM defined it already.
			applied = Class.forName(mixin.getName() + "$Applied");
		} catch (ClassNotFoundException notYet) {
			// Handlers run on one instance of this subclass per mixin, not on the target object as
			// with Mixin, so this inside a handler is never the target.
			applied = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(concreteSubclass(mixin));
		}
		Object instance = applied.getConstructor().newInstance();
		for (Type target : targets(mixin)) {
			for (Method handler : mixin.getDeclaredMethods()) {
				Inject inject = handler.getAnnotation(Inject.class);
				// Only RETURN injections take effect, and only the first at of each; Mixin also
				// applies injection points such as HEAD and INVOKE.
				if (inject == null || !inject.at()[0].value().equals("RETURN")) {
					continue;
				}
				handler.setAccessible(true);
				for (String method : inject.method()) {
					INJECTORS.computeIfAbsent(target.getClassName() + "." + method, key -> new ArrayList<>()).add(new Injector(instance, handler));
				}
			}
		}
	}

	// A mixin class is abstract: a bare subclass beside it gives an instance to call its handlers on.
	private static byte[] concreteSubclass(Class<?> mixin) {
		String superName = Type.getInternalName(mixin);
		ClassWriter writer = new ClassWriter(0);
		writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC | Opcodes.ACC_SUPER, superName + "$Applied", null, superName, null);
		MethodVisitor constructor = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
		constructor.visitVarInsn(Opcodes.ALOAD, 0);
		constructor.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
		constructor.visitInsn(Opcodes.RETURN);
		constructor.visitMaxs(1, 1);
		constructor.visitEnd();
		writer.visitEnd();
		return writer.toByteArray();
	}

	// @Mixin is kept in the class file only, so its targets are read from the bytecode.
	private static List<Type> targets(Class<?> mixin) {
		List<Type> targets = new ArrayList<>();
		try (InputStream in = mixin.getClassLoader().getResourceAsStream(Type.getInternalName(mixin) + ".class")) {
			new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
				@Override
				public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
					return !descriptor.equals(Type.getDescriptor(Mixin.class)) ? null : new AnnotationVisitor(Opcodes.ASM9) {
						@Override
						public AnnotationVisitor visitArray(String name) {
							return !name.equals("value") ? null : new AnnotationVisitor(Opcodes.ASM9) {
								@Override
								public void visit(String unused, Object value) {
									targets.add((Type) value);
								}
							};
						}
					};
				}
			}, ClassReader.SKIP_CODE);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		return targets;
	}
}
