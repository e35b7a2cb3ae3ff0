// Stand-in for Forge (see README); night-config reads and writes the TOML file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Binds the spec to a file and reads it; a missing or invalid entry takes its default. */
    public void load(Path path) {
        path.getParent().toFile().mkdirs();
        file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        file.load();
        for (ConfigValue<?> value : values) {
            value.read(file.get(value.path));
            // Writes only the given comment; Forge adds range and allowed-value lines to it.
            file.setComment(value.path, value.comment);
        }
        save();
    }

    public void save() {
        values.forEach(value -> file.set(value.path, value.get() instanceof Enum<?> e ? e.name() : value.get()));
        file.save();
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        /** Gives null for a value that is missing, of the wrong kind or out of range. */
        private final Function<Object, T> reader;
        private T value;

        private ConfigValue(List<String> path, String comment, T defaultValue, Function<Object, T> reader) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.reader = reader;
        }

        public T get() {
            return value;
        }

        /**
         * Only changes the held value; Forge's set also writes it into the loaded config, while
         * here only save copies values to the file.
         */
        public void set(T value) {
            this.value = value;
        }

        private void read(Object raw) {
            value = Objects.requireNonNullElse(reader.apply(raw), defaultValue);
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        private BooleanValue(List<String> path, String comment, boolean defaultValue) {
            super(path, comment, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        private IntValue(List<String> path, String comment, int defaultValue, int min, int max) {
            super(path, comment, defaultValue, raw -> raw instanceof Integer i && i >= min && i <= max ? i : null);
        }
    }

    public static final class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        private EnumValue(List<String> path, String comment, T defaultValue) {
            // Matches the name exactly, so "top_left" falls back to the default; Forge's default
            // enum reading ignores case.
            super(path, comment, defaultValue, raw -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .filter(constant -> constant.name().equals(raw)).findFirst().orElse(null));
        }
    }

    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> sections = new ArrayList<>();
        private String comment;

        public Builder push(String section) {
            sections.add(section);
            return this;
        }

        public Builder pop() {
            sections.remove(sections.size() - 1);
            return this;
        }

        /**
         * Stays for every later define until replaced; Forge clears it after each one.
         */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), comment, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), comment, defaultValue, min, max));
        }

        public <T extends Enum<T>> EnumValue<T> defineEnum(String name, T defaultValue) {
            return add(new EnumValue<>(path(name), comment, defaultValue));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(sections);
            path.add(name);
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }
}
