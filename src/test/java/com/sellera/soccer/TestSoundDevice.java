package com.sellera.soccer;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * A sound device for the tests, made known to Java Sound through META-INF/services, so that the
 * sound classes run on a machine without one. Its Clips and SourceDataLines play nothing; each
 * records the calls it took, the bytes written to it and the values set on its MASTER_GAIN.
 */
public class TestSoundDevice extends MixerProvider {

	/** False: the machine has no sound device. */
	static volatile boolean present = true;

	/** Every line handed out, oldest first. */
	static final List<FakeLine> lines = new CopyOnWriteArrayList<>();

	/**
	 * One Info for every mixer. It is an anonymous subclass because Mixer.Info's constructor is
	 * protected.
	 */
	private static final Mixer.Info INFO = new Mixer.Info("test", "tests", "silent test device", "1") { };

	@Override
	public Mixer.Info[] getMixerInfo() {
		// With no Info listed, Java Sound finds no device.
		return present ? new Mixer.Info[] { INFO } : new Mixer.Info[0];
	}

	@Override
	public Mixer getMixer(Mixer.Info info) {
		// Any Info gives a new mixer. The lines it hands out are recorded in lines.
		return (Mixer) new FakeLine(Mixer.class).proxy;
	}

	static final class FakeLine implements InvocationHandler {
		final Class<?> type;
		final Object proxy;
		final List<String> calls = new CopyOnWriteArrayList<>();
		final List<Float> gains = new CopyOnWriteArrayList<>();
		final AtomicLong written = new AtomicLong();
		/**
		 * The range is -80 to 6 dB. The super call comes first, so a value out of range throws and
		 * is not recorded.
		 */
		final FloatControl gain = new FloatControl(FloatControl.Type.MASTER_GAIN, -80f, 6f, 0.01f, -1, 0f, "dB") {
			@Override
			public void setValue(float value) {
				super.setValue(value);
				gains.add(value);
			}
		};

		FakeLine(Class<?> type) {
			this.type = type;
			// The proxy implements only the given interface, and every call on it lands in invoke.
			proxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, this);
		}

		@Override
		public Object invoke(Object self, Method m, Object[] args) {
			// Every method name is recorded, including hashCode, equals and toString.
			calls.add(m.getName());
			switch (m.getName()) {
			case "getLine":
				// Each getLine makes a new line of the asked class and appends it to lines.
				FakeLine line = new FakeLine(((Line.Info) args[0]).getLineClass());
				lines.add(line);
				return line.proxy;
			case "getMixerInfo": return INFO;
			case "getLineInfo": return new Line.Info(type);
			case "getSourceLineInfo": case "getTargetLineInfo": return new Line.Info[0];
			case "isLineSupported": case "isControlSupported": return true;
			case "getMaxLines": return AudioSystem.NOT_SPECIFIED;
			case "getControl": return gain;
			case "getControls": return new Control[] { gain };
			// args[2] is the byte count. All of it counts as written and is reported back.
			case "write": written.addAndGet((Integer) args[2]); return args[2];
			// Identity-based, so proxies behave in sets and lists.
			case "hashCode": return System.identityHashCode(self);
			case "equals": return self == args[0];
			case "toString": return "test " + type.getSimpleName();
			default:
				Class<?> r = m.getReturnType();
				// Anything else returns null, or the zero or false of a primitive return type,
				// taken from a new one-element array.
				return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
			}
		}
	}
}
