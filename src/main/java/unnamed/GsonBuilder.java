/*
 * Collects Gson settings in public fields and turns them into a Gson by replaying them onto the
 * library's own builder in create. registerTypeAdapter turns each adapter into factories or
 * instance creators. create orders the factories, adds date adapters from the pattern or styles,
 * wraps the Excluder in one exclusion strategy per direction, then applies the flag fields. A
 * change to a field affects only Gson objects created after it.
 */
package unnamed;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ReflectionAccessFilter;
import com.google.gson.ToNumberPolicy;
import com.google.gson.ToNumberStrategy;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.internal.sql.SqlTypesSupport;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class GsonBuilder {
    /**
     * Consulted field by field and class by class through the two exclusion strategies built in
     * create.
     */
    public Excluder excluder = Excluder.DEFAULT;
    public LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
    public FieldNamingStrategy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
    public final Map<Type, InstanceCreator<?>> instanceCreators = new HashMap<>();
    public final List<TypeAdapterFactory> factories = new ArrayList<>();
    public final List<TypeAdapterFactory> hierarchyFactories = new ArrayList<>();
    public boolean serializeNulls = false;
    public String datePattern = null;
    public int dateStyle = DateFormat.DEFAULT;
    public int timeStyle = DateFormat.DEFAULT;
    public boolean complexMapKeySerialization = false;
    public boolean generateNonExecutableJson = false;
    public boolean htmlSafe = true;
    public boolean prettyPrinting = false;
    public boolean excludeFieldsWithoutExpose = false;
    public boolean lenient = false;
    public boolean escapeHtmlChars = true;
    public ToNumberStrategy objectToNumberStrategy = ToNumberPolicy.DOUBLE;
    public ToNumberStrategy numberToNumberStrategy = ToNumberPolicy.LAZILY_PARSED_NUMBER;
    /**
     * Kept in the order they should be checked; create hands them over from last to first.
     */
    public final LinkedList<ReflectionAccessFilter> reflectionAccessFilters = new LinkedList<>();

    /**
     * A non-blank pattern wins over the styles, and the styles count only when both differ from
     * DateFormat.DEFAULT. Example: dateStyle SHORT with timeStyle DEFAULT adds nothing. When
     * java.sql types are available, Timestamp and java.sql.Date adapters are appended after the
     * java.util.Date one.
     */
    public final void addDateTypeAdapters(String datePattern, int dateStyle, int timeStyle, List<TypeAdapterFactory> factories) {
        boolean sql = SqlTypesSupport.SUPPORTS_SQL_TYPES;
        TypeAdapterFactory dateTypeAdapterFactory;
        TypeAdapterFactory sqlTimestampTypeAdapter = null;
        TypeAdapterFactory sqlDateTypeAdapter = null;
        if (datePattern != null && !datePattern.trim().isEmpty()) {
            dateTypeAdapterFactory = DefaultDateTypeAdapter.DateType.DATE.createAdapterFactory(datePattern);
            if (sql) {
                sqlTimestampTypeAdapter = SqlTypesSupport.TIMESTAMP_DATE_TYPE.createAdapterFactory(datePattern);
                sqlDateTypeAdapter = SqlTypesSupport.DATE_DATE_TYPE.createAdapterFactory(datePattern);
            }
        } else if (dateStyle != DateFormat.DEFAULT && timeStyle != DateFormat.DEFAULT) {
            dateTypeAdapterFactory = DefaultDateTypeAdapter.DateType.DATE.createAdapterFactory(dateStyle, timeStyle);
            if (sql) {
                sqlTimestampTypeAdapter = SqlTypesSupport.TIMESTAMP_DATE_TYPE.createAdapterFactory(dateStyle, timeStyle);
                sqlDateTypeAdapter = SqlTypesSupport.DATE_DATE_TYPE.createAdapterFactory(dateStyle, timeStyle);
            }
        } else {
            // neither a pattern nor explicit styles were set
            return;
        }
        factories.add(dateTypeAdapterFactory);
        if (sql) {
            factories.add(sqlTimestampTypeAdapter);
            factories.add(sqlDateTypeAdapter);
        }
    }
    public GsonBuilder disableHtmlEscaping() {
        this.htmlSafe = false;
        return this;
    }
    /**
     * Accepts a JsonSerializer, JsonDeserializer, InstanceCreator or TypeAdapter and throws
     * IllegalArgumentException for anything else. An object implementing several of these is
     * registered once for each kind. In the built Gson a later registration for the same type is
     * tried before an earlier one.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public GsonBuilder registerTypeAdapter(Type type, Object typeAdapter) {
        Objects.requireNonNull(type);
        boolean isSerializer = typeAdapter instanceof JsonSerializer;
        $Gson$Preconditions.checkArgument(isSerializer || typeAdapter instanceof JsonDeserializer || typeAdapter instanceof InstanceCreator
                || typeAdapter instanceof TypeAdapter);
        if (typeAdapter instanceof InstanceCreator) {
            instanceCreators.put(type, (InstanceCreator<?>)typeAdapter);
        }
        if (isSerializer || typeAdapter instanceof JsonDeserializer) {
            // Serializers and deserializers go through a tree adapter that matches both the exact
            // type and its raw type.
            TypeToken typeToken = TypeToken.get(type);
            factories.add(TreeTypeAdapter.newFactoryWithMatchRawType(typeToken, typeAdapter));
        }
        if (typeAdapter instanceof TypeAdapter) {
            TypeAdapterFactory factory = TypeAdapters.newFactory(TypeToken.get(type), (TypeAdapter)typeAdapter);
            factories.add(factory);
        }
        return this;
    }
    /**
     * Builds the lookup list in Gson's own order: registered factories newest first, then
     * hierarchy factories newest first, then date adapters. The extra capacity of 3 covers the
     * most date adapters addDateTypeAdapters can add.
     */
    public Gson create() {
        List<TypeAdapterFactory> factories = new ArrayList<>(this.factories.size() + this.hierarchyFactories.size() + 3);
        factories.addAll(this.factories);
        Collections.reverse(factories);
        ArrayList<TypeAdapterFactory> hierarchyFactories = new ArrayList<>(this.hierarchyFactories);
        Collections.reverse(hierarchyFactories);
        factories.addAll(hierarchyFactories);
        addDateTypeAdapters(datePattern, dateStyle, timeStyle, factories);
        // Gson's constructor is package-private: the settings go through Gson's own builder, which
        // reverses the registered factories once more, so they are handed over in reverse.
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder()
                .setFieldNamingStrategy(fieldNamingPolicy).setLongSerializationPolicy(longSerializationPolicy)
                .setObjectToNumberStrategy(objectToNumberStrategy).setNumberToNumberStrategy(numberToNumberStrategy);
        // Copied to a local so both strategies keep the Excluder set when create ran, even if the
        // field changes later.
        Excluder excluder = this.excluder;
        // One strategy per direction, each passing its own serialize flag to the Excluder.
        for (boolean serialize : new boolean[] {true, false}) {
            ExclusionStrategy strategy = new ExclusionStrategy() {
                @Override public boolean shouldSkipField(FieldAttributes f) {
                    try {
                        // FieldAttributes gives only the declaring class and the field name, so
                        // the Field is looked up again; a field that cannot be found is not
                        // skipped.
                        return excluder.excludeField(f.getDeclaringClass().getDeclaredField(f.getName()), serialize);
                    } catch (NoSuchFieldException e) {
                        return false;
                    }
                }
                @Override public boolean shouldSkipClass(Class<?> clazz) { return excluder.excludeClass(clazz, serialize); }
            };
            if (serialize) builder.addSerializationExclusionStrategy(strategy); else builder.addDeserializationExclusionStrategy(strategy);
        }
        Collections.reverse(factories);
        factories.forEach(builder::registerTypeAdapterFactory);
        // Instance creators have no priority order, so they are handed over as they are.
        instanceCreators.forEach(builder::registerTypeAdapter);
        // Walks from last to first; Gson's builder puts each new filter in front, so it ends up
        // with the same order as this list.
        for (int i = reflectionAccessFilters.size() - 1; i >= 0; i--) builder.addReflectionAccessFilter(reflectionAccessFilters.get(i));
        // Each flag is passed only when it differs from its default, so the library default stays
        // in place otherwise.
        if (serializeNulls) builder.serializeNulls();
        if (complexMapKeySerialization) builder.enableComplexMapKeySerialization();
        if (excludeFieldsWithoutExpose) builder.excludeFieldsWithoutExposeAnnotation();
        if (!htmlSafe) builder.disableHtmlEscaping();
        if (prettyPrinting) builder.setPrettyPrinting();
        if (lenient) builder.setLenient();
        if (generateNonExecutableJson) builder.generateNonExecutableJson();
        return builder.create();}}
