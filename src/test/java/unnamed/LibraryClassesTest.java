/*
 * Unit checks for helper classes bundled with the program: array and collection factories, a
 * bounded ring queue under a concurrent producer, finding a ZIP end-of-central-directory record,
 * reading emoji metadata from a font-shaped buffer, Gson builder options and exclusions, a
 * metered-network work constraint, haptic feedback gated by a setting, a permission and time,
 * typed-attribute readers, and small providers, factories and a ZIP entry scanner. Cases share
 * nothing but the application and a TemporaryFolder that supplies fresh files.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.provider.Settings.System.*;
import static unnamed.TypedArrayUtils.*;
import static unnamed.ZipEndOfCentralDirectory.*;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.*;
import android.util.*;

import androidx.emoji2.text.flatbuffer.*;
import androidx.work.*;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.gson.*;
import com.google.gson.internal.bind.TypeAdapters;

import java.io.*;
import java.nio.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.atomic.*;
import java.util.zip.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class LibraryClassesTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void collectionUtils() {
		// The element type comes from the passed empty array, so an Object[] source still yields
		// String[].
		assertEquals(String[].class, CollectionUtils.copyOfRange(new Object[] {"a", "b"}, 1, 2, new String[0]).getClass());
		assertEquals(Integer[].class, CollectionUtils.newArray(new Integer[0], 3).getClass());
		assertNull(CollectionUtils.newHashMap(1).put("k", 1));
		assertTrue(CollectionUtils.newHashSet(1).add("x") && CollectionUtils.newLinkedHashSet(1).add("y"));
	}

	@Test
	public void ringQueue() throws Exception {
		RingQueue<Integer> q = new RingQueue<>(4);
		for (int i = 0; i < 4; i++) assertTrue(q.offer(i));
		// A fifth offer is refused rather than growing the queue or blocking.
		assertFalse(q.offer(4));
		assertEquals(4, q.size());
		assertEquals(0, (int) q.peek());
		assertEquals(0, (int) q.poll());
		// Freeing one slot makes room again, and the order carries on from 1 to 4 across the wrap.
		assertTrue(q.offer(4));
		for (int i = 1; i <= 4; i++) assertEquals(i, (int) q.poll());
		assertTrue(q.isEmpty());
		assertNull(q.poll());
		assertThrows(NullPointerException.class, () -> q.offer(null));
		// One producer retries with yield while the queue is full; the test thread polls, treating
		// null as momentarily empty, and each value must arrive in order, so a lost element would
		// leave it waiting forever.
		Thread producer = new Thread(() -> {
			for (int i = 0; i < 100_000; i++) while (!q.offer(i)) Thread.yield();
		});
		producer.start();
		for (int next = 0; next < 100_000; ) {
			Integer e = q.poll();
			if (e != null) assertEquals(next++, (int) e);
		}
	}

	private File zip(String comment, String... names) throws IOException {
		File file = tmp.newFile();
		try (var out = new ZipOutputStream(new FileOutputStream(file))) {
			for (String name : names) out.putNextEntry(new ZipEntry(name));
			out.setComment(comment);
		}
		return file;
	}

	@Test
	public void zipEndOfCentralDirectory() throws IOException {
		// The second comment contains the four bytes that open the end record, so the search must
		// not take that false match.
		for (String comment : new String[] {null, "PK\5\6 in a comment"}) {
			File file = zip(comment, "e");
			Pair<ByteBuffer, Long> eocd = findEndOfCentralDirectory(new RandomAccessFile(file, "r"));
			// The record is 22 bytes plus the comment, 17 characters here, so it starts that far
			// before the end of the file.
			assertEquals(file.length() - 22 - (comment == null ? 0 : 17), (long) eocd.second);
			// Entry "e": local header 31 + empty deflate data 2 + data descriptor 16; its central record 47.
			assertEquals(49, getCentralDirectoryOffset(eocd.first));
			assertEquals(47, getCentralDirectorySize(eocd.first));
		}
		// The record starts at position 7, so its offset field, 16 bytes in, lands at absolute
		// index 23.
		ByteBuffer record = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN).position(7);
		setCentralDirectoryOffset(record, 0xfffffff0L);
		// The offset is stored as unsigned 32 bits: the int read back is negative, yet the getter
		// returns the long 0xfffffff0.
		assertEquals(0xfffffff0L, getCentralDirectoryOffset(record));
		assertEquals(0xfffffff0, record.getInt(23));
		// 2^32 does not fit in the 32-bit field.
		assertThrows(IllegalArgumentException.class, () -> setCentralDirectoryOffset(record, 1L << 32));
		assertThrows(IllegalArgumentException.class, () -> getCentralDirectoryOffset(ByteBuffer.allocate(22)));
		assertNull(findEndOfCentralDirectory(new RandomAccessFile(tmp.newFile(), "r")));
	}

	private static ByteBuffer font(int tables, int tag, byte[] data) {
		// Layout: a 12-byte header with version 1 and the table count, one 16-byte table record
		// with the given tag pointing at 28, a 16-byte header there, then a 12-byte map entry
		// whose offset 28 is counted from that header, reaching the data at 56.
		ByteBuffer b = ByteBuffer.allocate(56 + data.length).putInt(1).putShort((short) tables).put(new byte[6]);
		b.putInt(tag).putInt(0).putInt(28).putInt(0);        // table record
		b.putInt(1).putInt(0).putInt(0).putInt(1);           // meta header at 28
		b.putInt(0x456D6A69).putInt(28).putInt(data.length); // 'Emji' map, data at 56
		return b.put(data).rewind();
	}

	@Test
	public void metadataParser() throws IOException {
		var fbb = new FlatBufferBuilder();
		int list = MetadataList.createListVector(fbb, new int[0]);
		MetadataList.finishMetadataListBuffer(fbb, MetadataList.createMetadataList(fbb, 7, list, 0));
		byte[] data = fbb.sizedByteArray();
		assertEquals(7, MetadataParser.parseBuffer(font(1, 0x6D657461, data)).version());
		// A table count of 101 is rejected, as is a table record whose tag differs.
		assertThrows(IOException.class, () -> MetadataParser.parseBuffer(font(101, 0x6D657461, data)));
		assertThrows(IOException.class, () -> MetadataParser.parseBuffer(font(1, 0x68656164, data)));
	}

	@Test
	public void gsonBuilder() {
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(Long.class, (JsonSerializer<Long>) (v, t, c) -> new JsonPrimitive("#" + v))
				.registerTypeAdapter(Long.class, (JsonDeserializer<Long>) (j, t, c) -> Long.valueOf(j.getAsString().substring(1)))
				.registerTypeAdapter(Boolean.class, TypeAdapters.BOOLEAN_AS_STRING)
				.disableHtmlEscaping().create();
		assertSame(Gson.class, gson.getClass());
		// 5 is written by the custom serializer, false as a string, and <a> unescaped because HTML
		// escaping is off.
		assertEquals("[\"#5\",\"false\",\"<a>\"]", gson.toJson(List.of(5L, false, "<a>")));
		assertEquals(8L, (long) gson.fromJson("\"#8\"", Long.class));
		// The default builder writes < and > as unicode escapes.
		assertEquals("\"\\u003ca\\u003e\"", new GsonBuilder().create().toJson("<a>"));

		var versioned = new GsonBuilder();
		// With version 1.0 set on the excluder, fields marked since 2.0 are left out both ways:
		// neu is neither written nor read, and stays 0 though the JSON gives 4.
		versioned.excluder = versioned.excluder.withVersion(1.0);
		Gson v1 = versioned.create();
		assertEquals("{\"old\":1,\"exposed\":0}", v1.toJson(new Fields(1, 2)));
		Fields read = v1.fromJson("{\"old\":3,\"neu\":4,\"exposed\":5}", Fields.class);
		assertEquals(3, read.old);
		assertEquals(0, read.neu);
		var exposeOnly = new GsonBuilder();
		// Only fields marked with Expose survive this excluder.
		exposeOnly.excluder = exposeOnly.excluder.excludeFieldsWithoutExposeAnnotation();
		assertEquals("{\"exposed\":0}", exposeOnly.create().toJson(new Fields(1, 2)));
		assertEquals("{\"old\":1,\"neu\":2,\"exposed\":0}", new GsonBuilder().create().toJson(new Fields(1, 2)));
	}

	static class Fields {
		@com.google.gson.annotations.Since(1.0) int old;
		@com.google.gson.annotations.Since(2.0) int neu;
		@com.google.gson.annotations.Expose int exposed;
		transient int skipped = 9;
		Fields(int old, int neu) { this.old = old; this.neu = neu; }
	}

	@Test
	public void meteredNetworkController() {
		var controller = new MeteredNetworkController(app, new WorkManagerTaskExecutor(Runnable::run));
		var workSpec = new WorkSpec("id", "Worker");
		for (NetworkType type : NetworkType.values()) {
			workSpec.constraints = new Constraints.Builder().setRequiredNetworkType(type).build();
			// Only the METERED requirement counts as this controller's constraint.
			assertEquals(type == NetworkType.METERED, controller.hasConstraint(workSpec));
		}
		// NetworkState's flags are connected, validated, metered and not roaming; of these three
		// states, only the connected metered one leaves the work unconstrained.
		assertFalse(controller.isConstrained(new NetworkState(true, true, true, true)));
		assertTrue(controller.isConstrained(new NetworkState(true, true, false, true)));
		assertTrue(controller.isConstrained(new NetworkState(false, false, true, true)));
	}

	@Test
	public void hapticFeedbackHelper() {
		var vibrator = shadowOf(app.getSystemService(Vibrator.class));
		var main = shadowOf(Looper.getMainLooper());
		main.idleFor(Duration.ofSeconds(1));
		var helper = new HapticFeedbackHelper(app);
		putInt(app.getContentResolver(), HAPTIC_FEEDBACK_ENABLED, 1);
		helper.start(); // without the VIBRATE permission
		helper.vibrate();
		// Without the permission, the vibrator is never obtained.
		assertNull(helper.vibrator);
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		info.requestedPermissions = new String[] {android.Manifest.permission.VIBRATE};
		info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
		// start reads the setting each time: 0 gives no vibration, 1 does.
		for (int on = 0; on <= 1; on++) {
			putInt(app.getContentResolver(), HAPTIC_FEEDBACK_ENABLED, on);
			helper.start();
			helper.vibrate();
			assertEquals(on == 1, vibrator.isVibrating());
		}
		main.idleFor(Duration.ofMillis(100));
		// Calls are spaced: one made 100 ms after the last plays nothing, one made 125 ms after
		// plays again.
		helper.vibrate();
		assertFalse(vibrator.isVibrating());
		main.idleFor(Duration.ofMillis(25));
		helper.vibrate();
		assertTrue(vibrator.isVibrating());
		helper.stop();
		assertNull(helper.vibrator);
	}

	@Test
	public void typedArrayUtils() {
		int[] attrs = {android.R.attr.enabled, android.R.attr.textColor, android.R.attr.background,
				android.R.attr.text, android.R.attr.maxLines, android.R.attr.alpha}; // sorted by id
		String[] values = {"false", "#ff0000", "@android:color/black", "hi", "3", "0.5"};
		var builder = Robolectric.buildAttributeSet();
		for (int i = 0; i < 6; i++) builder.addAttribute(attrs[i], values[i]);
		AttributeSet set = builder.build();
		var a = app.obtainStyledAttributes(set, attrs);
		// The first parser carries the attributes and the second is empty; with the empty one,
		// each getter returns its default (true, 7, null or 1f).
		for (var p : new XmlPullParser[] {(XmlPullParser) set, (XmlPullParser) Robolectric.buildAttributeSet().build()}) {
			boolean has = p == set;
			// The string false parses to false when present.
			assertEquals(!has, getBooleanAttribute(a, p, "enabled", 0, true));
			assertEquals(has ? 0xffff0000 : 7, getColorAttribute(a, p, "textColor", 1, 7));
			assertEquals(has ? 0xffff0000 : 7, getComplexColorAttribute(a, p, null, "textColor", 1, 7).color);
			assertEquals(has, getColorStateListAttribute(a, p, null, "textColor", 1) != null);
			assertEquals(has ? android.R.color.black : 7, getResourceIdAttribute(a, p, "background", 2, 7));
			assertEquals(has ? "hi" : null, getStringAttribute(a, p, "text", 3));
			assertEquals(has ? 3 : 7, getIntAttribute(a, p, "maxLines", 4, 7));
			assertEquals(has, peekAttributeValue(a, p, "maxLines", 4) != null);
			assertEquals(has ? 0.5f : 1f, getFloatAttribute(a, p, "alpha", 5, 1f), 0f);
		}
		// A plain color resource also yields a color state list, opaque black by default.
		assertEquals(0xff000000, getColorStateListAttribute(a, (XmlPullParser) set, null, "background", 2).getDefaultColor());
	}

	@Test
	public void providersAndFactories() throws IOException {
		assertSame(app, ApplicationProvider.create(new ApplicationModule(app)).get());
		// A module with no application makes get throw.
		assertThrows(NullPointerException.class, () -> ApplicationProvider.create(new ApplicationModule(null)).get());
		var component = (DefaultAppComponent) ComponentFactory.create(app);
		assertSame(app.getPackageManager(), component.packageInfoSource.packageManager);
		// The component gets the package manager and the factory's shared cached component.
		assertSame(ComponentFactory.cachedComponent, component.cache);

		File file = new File("photo.jpg");
		var loader = new FileModelLoaderFactory();
		assertSame(file, ((FileLoadResult) loader.buildLoadData(file, 1, 1, null)).data);
		assertTrue(loader.handles(file, null));

		var settings = new ModelData.SettingsSource() {};
		var calls = new AtomicInteger();
		javax.inject.Provider<?> none = () -> null;
		// The second provider counts its calls: building the model calls it zero times, and
		// context.get calls it once and then reuses that 1.
		var data = (ModelData) new ModelProvider(() -> settings, calls::incrementAndGet, none, none, none, none, none, none, none, none).get();
		assertSame(settings, data.settings);
		assertEquals(0, calls.get());
		assertEquals(1, data.context.get());
		assertEquals(1, data.context.get());

		var zip = new ZipFile(zip(null, "a", "b", "c"));
		List<String> extracted = new ArrayList<>();
		var cancelled = new AtomicBoolean();
		// The wanted order is c, missing, a: extraction follows it and skips the absent name.
		Set<String> wanted = new LinkedHashSet<>(List.of("c", "missing", "a"));
		new ZipFileScanner(new ZipArchiveScanner(zip), (z, e) -> extracted.add(e.getName()), wanted, cancelled).scan(zip, wanted);
		// The second scan is cancelled by its first extraction.
		new ZipFileScanner(new ZipArchiveScanner(zip), (z, e) -> cancelled.set(extracted.add(e.getName())), wanted, cancelled).scan(zip, wanted);
		// The first scan extracts c then a; the second stops after c.
		assertEquals(List.of("c", "a", "c"), extracted);
	}

	@MethodMarker
	@Test
	public void methodMarkerIsReadableByReflection() throws Exception {
		// The annotation is found only if it is retained at run time.
		assertNotNull(getClass().getMethod("methodMarkerIsReadableByReflection").getAnnotation(MethodMarker.class));
	}
}
