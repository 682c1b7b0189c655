/*
 * Defines a protobuf-lite message type with one listed field, adFormat_, whose reflective
 * operations all go through the single dispatch method r. The static initializer builds the shared
 * default instance and registers it with GeneratedMessageLite. Both Builder and the lazily built
 * parser are seeded from that instance, so they rely on class initialization having finished
 * first.
 */
package ads.holder;

import com.google.protobuf.GeneratedMessageLite;
import proto.MessageLayoutInfo;
import proto.MessageOrBuilder;

public final class AdFormatRequest extends GeneratedMessageLite<AdFormatRequest, AdFormatRequest.Builder>
        implements MessageOrBuilder {

    public static final class Builder extends
            GeneratedMessageLite.Builder<AdFormatRequest, Builder> implements
            MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    public final Object r(
            GeneratedMessageLite.MethodToInvoke method) {
        // Dispatches on the ordinal of the requested operation, so each case number follows the
        // declaration order of MethodToInvoke; an ordinal outside 0 to 6 falls through to the
        // exception.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                final Object[] objects = new Object[]{
                    "adFormat_",
                };
                return new MessageLayoutInfo(
                        DEFAULT_INSTANCE,
                        "",
                        objects
                );
            }
            case 3: {
                return new AdFormatRequest();
            }
            case 4: {
                return new Builder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking: the volatile field is read once into a local, and only a
                // null result makes the thread lock the class and check again, so concurrent first
                // callers end up sharing one parser.
                GeneratedMessageLite.DefaultInstanceBasedParser<AdFormatRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (AdFormatRequest.class) {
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

    public static final AdFormatRequest DEFAULT_INSTANCE;
    static {
        AdFormatRequest defaultInstance = new AdFormatRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                AdFormatRequest.class,
                defaultInstance
        );
    }

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<AdFormatRequest> PARSER;
}
