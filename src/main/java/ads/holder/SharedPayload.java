/*
 * Defines a protobuf-lite message with two listed fields, sharedData_ and payload_, plus two
 * nested message types, ValueWrapper and SessionState, built on the same pattern. Each type
 * answers reflective requests through its own r method, which returns a constant, null, a field
 * layout, a fresh instance, a builder, the shared default instance or a lazily created parser,
 * depending on the operation's ordinal. Each class's static initializer creates and registers its
 * default instance, which then seeds its Builder and parser. The nested types keep separate
 * default instances and parsers and are initialized when first used, not together with
 * SharedPayload.
 */
package ads.holder;

import com.google.protobuf.GeneratedMessageLite;
import proto.ByteSequence;
import proto.MessageLayoutInfo;
import proto.MessageOrBuilder;

public final class SharedPayload extends GeneratedMessageLite<SharedPayload, SharedPayload.Builder>
        implements MessageOrBuilder {

    public static final class Builder extends
            GeneratedMessageLite.Builder<SharedPayload, Builder> implements
            MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    public final Object r(
            GeneratedMessageLite.MethodToInvoke method) {
        // Case numbers match the ordinal order of MethodToInvoke; any other ordinal reaches the
        // UnsupportedOperationException after the switch.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                // Only field names appear here, in the order given; changing this list changes the
                // layout handed to MessageLayoutInfo for every instance of SharedPayload.
                final Object[] objects = new Object[]{
                    "sharedData_",
                    "payload_",
                };
                return new MessageLayoutInfo(
                        DEFAULT_INSTANCE,
                        "",
                        objects
                );
            }
            case 3: {
                return new SharedPayload();
            }
            case 4: {
                return new Builder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Reads the volatile field once, then rechecks under the class lock, so at most
                // one parser is published even when several threads ask at the same time.
                GeneratedMessageLite.DefaultInstanceBasedParser<SharedPayload> parser = PARSER;
                if (parser == null) {
                    synchronized (SharedPayload.class) {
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

    /**
     * Nested message type whose layout pairs a value_ field with valueCase_ and nine value
     * classes; it has its own default instance, builder and parser.
     */
    public static final class ValueWrapper extends GeneratedMessageLite<SharedPayload.ValueWrapper, SharedPayload.ValueWrapper.Builder>
            implements MessageOrBuilder {

        public static final class Builder extends
                GeneratedMessageLite.Builder<ValueWrapper, Builder> implements
                MessageOrBuilder {
            public Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        @Override
        public final Object r(
                GeneratedMessageLite.MethodToInvoke method) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2: {
                    // Unlike the other layouts in this file, this array carries Class objects as
                    // well as names: value_ and valueCase_ come first, followed by nine message
                    // classes from FirstValue to NinthValue.
                    final Object[] objects = new Object[]{
                        "value_",
                        "valueCase_",
                        FirstValue.class,
                        SecondValue.class,
                        ThirdValue.class,
                        FourthValue.class,
                        FifthValue.class,
                        SixthValue.class,
                        SeventhValue.class,
                        EighthValue.class,
                        NinthValue.class,
                    };
                    return new MessageLayoutInfo(
                            DEFAULT_INSTANCE,
                            "",
                            objects
                    );
                }
                case 3: {
                    return new ValueWrapper();
                }
                case 4: {
                    return new Builder();
                }
                case 5: {
                    return DEFAULT_INSTANCE;
                }
                case 6: {
                    GeneratedMessageLite.DefaultInstanceBasedParser<ValueWrapper> parser = PARSER;
                    if (parser == null) {
                        synchronized (ValueWrapper.class) {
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

        public static final ValueWrapper DEFAULT_INSTANCE;
        static {
            // DEFAULT_INSTANCE is assigned before registration, and Builder's constructor reads
            // it, so a builder created after this block always starts from the registered
            // instance.
            ValueWrapper defaultInstance = new ValueWrapper();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    ValueWrapper.class,
                    defaultInstance
            );
        }

        /**
         * Casts whatever q returns on the default instance to ValueWrapper.Builder; if q returned
         * another type, the cast would throw ClassCastException.
         */
        public static ValueWrapper.Builder newBuilder() {
            return (ValueWrapper.Builder) DEFAULT_INSTANCE.q();
        }

        public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<ValueWrapper> PARSER;
    }

    /**
     * Nested message type with a bit-field word and nine named fields, initialized and registered
     * independently of SharedPayload.
     */
    public static final class SessionState extends GeneratedMessageLite<SharedPayload.SessionState, SharedPayload.SessionState.Builder>
            implements MessageOrBuilder {

        public static final class Builder extends
                GeneratedMessageLite.Builder<SessionState, Builder> implements
                MessageOrBuilder {
            public Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        @Override
        public final Object r(
                GeneratedMessageLite.MethodToInvoke method) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2: {
                    // Ten entries are passed, with bitField0_ first; the two empty strings count
                    // as entries of their own, so removing one would move every name after it to a
                    // different position.
                    final Object[] objects = new Object[]{
                        "bitField0_",
                        "sessionToken_",
                        "timestamps_",
                        "",
                        "developerConsent_",
                        "",
                        "currentState_",
                        "testData_",
                        "appStartTime_",
                        "sdkStartTime_",
                    };
                    return new MessageLayoutInfo(
                            DEFAULT_INSTANCE,
                            "",
                            objects
                    );
                }
                case 3: {
                    return new SessionState();
                }
                case 4: {
                    return new Builder();
                }
                case 5: {
                    return DEFAULT_INSTANCE;
                }
                case 6: {
                    GeneratedMessageLite.DefaultInstanceBasedParser<SessionState> parser = PARSER;
                    // Same double-checked scheme as the outer class, but it locks on
                    // SessionState.class, so creating this parser never contends with the other
                    // types' locks.
                    if (parser == null) {
                        synchronized (SessionState.class) {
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
        /**
         * Runs for every instance, including the DEFAULT_INSTANCE built in the static block below,
         * so ByteSequence finishes its class initialization before SessionState does.
         */
        public SessionState() {
            // The value is unused; the read only initialises ByteSequence.
            ByteSequence.Literal emptyBytes = ByteSequence.EMPTY;
        }
        public static final SessionState DEFAULT_INSTANCE;
        static {
            SessionState defaultInstance = new SessionState();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    SessionState.class,
                    defaultInstance
            );
        }

        public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<SessionState> PARSER;
    }
    /**
     * Only SharedPayload's own default instance is registered here; ValueWrapper and SessionState
     * register theirs in their own static blocks when those classes are first used.
     */
    public static final SharedPayload DEFAULT_INSTANCE;
    static {
        SharedPayload defaultInstance = new SharedPayload();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                SharedPayload.class,
                defaultInstance
        );
    }

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<SharedPayload> PARSER;
}
