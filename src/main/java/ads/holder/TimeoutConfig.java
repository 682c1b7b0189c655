package ads.holder;

import com.google.protobuf.GeneratedMessageLite;
import proto.MessageLayoutInfo;
import proto.MessageOrBuilder;

/**
 * Defines a protobuf-lite message with two listed fields, loadTimeoutMs_ and showTimeoutMs_, whose
 * operations are dispatched by r. The static initializer creates and registers the default
 * instance, and that instance then seeds every Builder and the parser, which is created lazily on
 * first request and shared.
 */
public final class TimeoutConfig extends GeneratedMessageLite<TimeoutConfig, TimeoutConfig.Builder>
        implements MessageOrBuilder {

    public static final class Builder extends
            GeneratedMessageLite.Builder<TimeoutConfig, Builder> implements
            MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    public final Object r(GeneratedMessageLite.MethodToInvoke method) {
        // Each case corresponds to one MethodToInvoke ordinal: the constant byte 1, null, the
        // layout, a new message, a new builder, the default instance and the parser; other
        // ordinals throw.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                // The names are listed in this order, load timeout before show timeout, and that
                // order is part of the layout passed to MessageLayoutInfo.
                final Object[] objects = new Object[]{
                    "loadTimeoutMs_",
                    "showTimeoutMs_",
                };
                return new MessageLayoutInfo(
                        DEFAULT_INSTANCE,
                        "",
                        objects
                );
            }
            case 3: {
                return new TimeoutConfig();
            }
            case 4: {
                return new Builder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // The local copy avoids a second volatile read; the recheck inside the lock stops
                // two threads that both saw null from each installing a parser.
                GeneratedMessageLite.DefaultInstanceBasedParser<TimeoutConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (TimeoutConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static final TimeoutConfig DEFAULT_INSTANCE;
    static {
        // Assigning the field before calling registerDefaultInstance means DEFAULT_INSTANCE is
        // already set when registration runs, and Builder's constructor later reads that same
        // object.
        TimeoutConfig defaultInstance = new TimeoutConfig();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                TimeoutConfig.class,
                defaultInstance
        );
    }

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<TimeoutConfig> PARSER;
}
