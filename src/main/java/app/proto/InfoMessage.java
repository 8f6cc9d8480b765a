/*
 * Holds one record of twenty-five fields and converts it to and from a tagged binary form. Fields
 * 1, 14 and 25 are ints, and fields 2 to 13 and 15 to 24 are strings. a writes each field whose
 * value is not 0 or empty under its field number. b totals the byte count for exactly those fields
 * and caches it in the inherited c. c's ordinal switch handles merging, parsing, instance creation
 * and parser lookup. All four places list the fields in the same order with the same presence
 * tests, so a new field must be added to each of them, or the size and the written bytes drift
 * apart.
 */
package app.proto;

import fe.i_2;
import fe.j_2;
import fe.l_2;
import fe.n_2;
import fe.p_2;
import fe.t_2;

import java.io.IOException;

public final class InfoMessage
        extends n_2
        implements t_2 {
    /**
     * Shared empty instance, built at class load. c returns it for ordinals 0 and 6 and at the end
     * of a parse, and Builder starts from it.
     */
    public static final InfoMessage DEFAULT_INSTANCE;
    /**
     * Created lazily by ordinal 7 under a lock on the class. It is volatile so that a thread that
     * reads it as non-null also sees the fully built parser.
     */
    public static volatile n_2.b_2 parser;
    /**
     * Field 1, an int. A value of 0 counts as unset, so it is neither written by a nor counted by
     * b.
     */
    public int type_;
    /**
     * The string fields for numbers 2 to 13 start as "" so the isEmpty checks in a, b and the
     * merge can run. Each must stay non-null, because a null here makes those isEmpty calls throw
     * NullPointerException.
     */
    public String field2Text_ = "";
    public String field3Text_ = "";
    public String field4Text_ = "";
    public String field5Text_ = "";
    public String field6Text_ = "";
    public String field7Text_ = "";
    public String field8Text_ = "";
    public String field9Text_ = "";
    public String field10Text_ = "";
    public String field11Text_ = "";
    public String field12Text_ = "";
    public String field13Text_ = "";
    /**
     * Field 14, an int handled the same way as type_: 0 means unset.
     */
    public int kind_;
    /**
     * The string fields for numbers 15 to 24 follow the same non-null, empty-means-unset rule as
     * fields 2 to 13.
     */
    public String field15Text_ = "";
    public String field16Text_ = "";
    public String field17Text_ = "";
    public String field18Text_ = "";
    public String field19Text_ = "";
    public String field20Text_ = "";
    public String field21Text_ = "";
    public String field22Text_ = "";
    public String field23Text_ = "";
    public String field24Text_ = "";
    /**
     * Despite its name this is an int, field 25, treated like type_ and kind_. It is written with
     * output.j, sized with j_2.n plus j_2.b, and read from tag 200.
     */
    public int field25Text_;

    static {
        // Built once when the class loads, with g() called on it before getDefaultInstance can
        // return it.
        DEFAULT_INSTANCE = new InfoMessage();
        DEFAULT_INSTANCE.g();
    }

    public static InfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes only non-default fields, in ascending field-number order. A message with all ints 0
     * and all strings empty writes nothing. After a round trip, an explicit 0 or "" cannot be told
     * apart from an unset field.
     */
    @Override
    public final void a(j_2 output)
            throws IOException {
        // Ints go through output.j and strings through output.p, each given the field number
        // first.
        if (type_ != 0) {
            output.j(1, type_);
        }
        if (!field2Text_.isEmpty()) {
            output.p(2, field2Text_);
        }
        if (!field3Text_.isEmpty()) {
            output.p(3, field3Text_);
        }
        if (!field4Text_.isEmpty()) {
            output.p(4, field4Text_);
        }
        if (!field5Text_.isEmpty()) {
            output.p(5, field5Text_);
        }
        if (!field6Text_.isEmpty()) {
            output.p(6, field6Text_);
        }
        if (!field7Text_.isEmpty()) {
            output.p(7, field7Text_);
        }
        if (!field8Text_.isEmpty()) {
            output.p(8, field8Text_);
        }
        if (!field9Text_.isEmpty()) {
            output.p(9, field9Text_);
        }
        if (!field10Text_.isEmpty()) {
            output.p(10, field10Text_);
        }
        if (!field11Text_.isEmpty()) {
            output.p(11, field11Text_);
        }
        if (!field12Text_.isEmpty()) {
            output.p(12, field12Text_);
        }
        if (!field13Text_.isEmpty()) {
            output.p(13, field13Text_);
        }
        // Field 14 sits between string fields 13 and 15, which keeps every write in field-number
        // order.
        if (kind_ != 0) {
            output.j(14, kind_);
        }
        if (!field15Text_.isEmpty()) {
            output.p(15, field15Text_);
        }
        if (!field16Text_.isEmpty()) {
            output.p(16, field16Text_);
        }
        if (!field17Text_.isEmpty()) {
            output.p(17, field17Text_);
        }
        if (!field18Text_.isEmpty()) {
            output.p(18, field18Text_);
        }
        if (!field19Text_.isEmpty()) {
            output.p(19, field19Text_);
        }
        if (!field20Text_.isEmpty()) {
            output.p(20, field20Text_);
        }
        if (!field21Text_.isEmpty()) {
            output.p(21, field21Text_);
        }
        if (!field22Text_.isEmpty()) {
            output.p(22, field22Text_);
        }
        if (!field23Text_.isEmpty()) {
            output.p(23, field23Text_);
        }
        if (!field24Text_.isEmpty()) {
            output.p(24, field24Text_);
        }
        if (field25Text_ != 0) {
            output.j(25, field25Text_);
        }
    }

    /**
     * Returns the encoded length, computed at most once per stored c value. A c of -1 means not
     * yet computed; any other value is returned as it is. The presence tests mirror a, so each
     * field adds to the total only when a would write it.
     */
    @Override
    public final int b() {
        int size = c;
        if (size != -1) return size;

        size = 0;
        // An int field adds j_2.n(field number) plus j_2.b(value). A string field adds j_2.c(field
        // number, text), which takes both together.
        if (type_ != 0) {
            size += j_2
                    .n(1)
                    + j_2.b(type_);
        }
        if (!field2Text_.isEmpty()) {
            size += j_2.c(2, field2Text_);
        }
        if (!field3Text_.isEmpty()) {
            size += j_2.c(3, field3Text_);
        }
        if (!field4Text_.isEmpty()) {
            size += j_2.c(4, field4Text_);
        }
        if (!field5Text_.isEmpty()) {
            size += j_2.c(5, field5Text_);
        }
        if (!field6Text_.isEmpty()) {
            size += j_2.c(6, field6Text_);
        }
        if (!field7Text_.isEmpty()) {
            size += j_2.c(7, field7Text_);
        }
        if (!field8Text_.isEmpty()) {
            size += j_2.c(8, field8Text_);
        }
        if (!field9Text_.isEmpty()) {
            size += j_2.c(9, field9Text_);
        }
        if (!field10Text_.isEmpty()) {
            size += j_2.c(10, field10Text_);
        }
        if (!field11Text_.isEmpty()) {
            size += j_2.c(11, field11Text_);
        }
        if (!field12Text_.isEmpty()) {
            size += j_2.c(12, field12Text_);
        }
        if (!field13Text_.isEmpty()) {
            size += j_2.c(13, field13Text_);
        }
        // Same int sizing as field 1, here for field 14.
        if (kind_ != 0) {
            size += j_2
                    .n(14)
                    + j_2.b(kind_);
        }
        if (!field15Text_.isEmpty()) {
            size += j_2.c(15, field15Text_);
        }
        if (!field16Text_.isEmpty()) {
            size += j_2.c(16, field16Text_);
        }
        if (!field17Text_.isEmpty()) {
            size += j_2.c(17, field17Text_);
        }
        if (!field18Text_.isEmpty()) {
            size += j_2.c(18, field18Text_);
        }
        if (!field19Text_.isEmpty()) {
            size += j_2.c(19, field19Text_);
        }
        if (!field20Text_.isEmpty()) {
            size += j_2.c(20, field20Text_);
        }
        if (!field21Text_.isEmpty()) {
            size += j_2.c(21, field21Text_);
        }
        if (!field22Text_.isEmpty()) {
            size += j_2.c(22, field22Text_);
        }
        if (!field23Text_.isEmpty()) {
            size += j_2.c(23, field23Text_);
        }
        if (!field24Text_.isEmpty()) {
            size += j_2.c(24, field24Text_);
        }
        if (field25Text_ != 0) {
            size += j_2
                    .n(25)
                    + j_2.b(field25Text_);
        }
        // Once stored, this total is what later calls return even if fields change, as long as c
        // is not -1.
        c = size;
        return size;
    }

    /**
     * Dispatches on method.ordinal(). Ordinals 0 and 6 give the shared default, 1 merges another
     * InfoMessage into this one, and 2 parses from an input. Ordinal 3 gives null, 4 a new empty
     * message, 5 a new Builder and 7 the shared parser. Any other ordinal throws
     * UnsupportedOperationException.
     */
    @Override
    public final Object c(n_2.f_2 method,
                          Object arg0,
                          Object arg1) {
        switch (method.ordinal()) {
            case 0: {
                return DEFAULT_INSTANCE;
            }
            case 1: {
                // merge the set fields of another message
                n_2.g_2 visitor = (n_2.g_2) arg0;
                InfoMessage other = (InfoMessage) arg1;
                // Each field goes to the visitor with whether it is set here and whether it is set
                // in other, using a's non-zero and non-empty tests. d handles the three ints and f
                // the strings, and the visitor's return becomes the new value.
                type_ = visitor.d(type_ != 0, type_,
                        other.type_ != 0, other.type_);
                field2Text_ = visitor.f(!field2Text_.isEmpty(), field2Text_,
                        !other.field2Text_.isEmpty(), other.field2Text_);
                field3Text_ = visitor.f(!field3Text_.isEmpty(), field3Text_,
                        !other.field3Text_.isEmpty(), other.field3Text_);
                field4Text_ = visitor.f(!field4Text_.isEmpty(), field4Text_,
                        !other.field4Text_.isEmpty(), other.field4Text_);
                field5Text_ = visitor.f(!field5Text_.isEmpty(), field5Text_,
                        !other.field5Text_.isEmpty(), other.field5Text_);
                field6Text_ = visitor.f(!field6Text_.isEmpty(), field6Text_,
                        !other.field6Text_.isEmpty(), other.field6Text_);
                field7Text_ = visitor.f(!field7Text_.isEmpty(), field7Text_,
                        !other.field7Text_.isEmpty(), other.field7Text_);
                field8Text_ = visitor.f(!field8Text_.isEmpty(), field8Text_,
                        !other.field8Text_.isEmpty(), other.field8Text_);
                field9Text_ = visitor.f(!field9Text_.isEmpty(), field9Text_,
                        !other.field9Text_.isEmpty(), other.field9Text_);
                field10Text_ = visitor.f(!field10Text_.isEmpty(), field10Text_,
                        !other.field10Text_.isEmpty(), other.field10Text_);
                field11Text_ = visitor.f(!field11Text_.isEmpty(), field11Text_,
                        !other.field11Text_.isEmpty(), other.field11Text_);
                field12Text_ = visitor.f(!field12Text_.isEmpty(), field12Text_,
                        !other.field12Text_.isEmpty(), other.field12Text_);
                field13Text_ = visitor.f(!field13Text_.isEmpty(), field13Text_,
                        !other.field13Text_.isEmpty(), other.field13Text_);
                kind_ = visitor.d(kind_ != 0, kind_,
                        other.kind_ != 0, other.kind_);
                field15Text_ = visitor.f(!field15Text_.isEmpty(), field15Text_,
                        !other.field15Text_.isEmpty(), other.field15Text_);
                field16Text_ = visitor.f(!field16Text_.isEmpty(), field16Text_,
                        !other.field16Text_.isEmpty(), other.field16Text_);
                field17Text_ = visitor.f(!field17Text_.isEmpty(), field17Text_,
                        !other.field17Text_.isEmpty(), other.field17Text_);
                field18Text_ = visitor.f(!field18Text_.isEmpty(), field18Text_,
                        !other.field18Text_.isEmpty(), other.field18Text_);
                field19Text_ = visitor.f(!field19Text_.isEmpty(), field19Text_,
                        !other.field19Text_.isEmpty(), other.field19Text_);
                field20Text_ = visitor.f(!field20Text_.isEmpty(), field20Text_,
                        !other.field20Text_.isEmpty(), other.field20Text_);
                field21Text_ = visitor.f(!field21Text_.isEmpty(), field21Text_,
                        !other.field21Text_.isEmpty(), other.field21Text_);
                field22Text_ = visitor.f(!field22Text_.isEmpty(), field22Text_,
                        !other.field22Text_.isEmpty(), other.field22Text_);
                field23Text_ = visitor.f(!field23Text_.isEmpty(), field23Text_,
                        !other.field23Text_.isEmpty(), other.field23Text_);
                field24Text_ = visitor.f(!field24Text_.isEmpty(), field24Text_,
                        !other.field24Text_.isEmpty(), other.field24Text_);
                field25Text_ = visitor.d(field25Text_ != 0, field25Text_,
                        other.field25Text_ != 0, other.field25Text_);
                // The merge changes this message in place and returns it.
                return this;
            }
            case 2: {
                // parse the fields from the input stream
                i_2 input = (i_2) arg0;
                l_2 extensionRegistry = (l_2) arg1;
                boolean done = false;
                // Reads one tag per pass until it sees a tag of 0, or until input.h returns false
                // for a tag not listed below.
                while (!done) {
                    try {
                        final int tag = input.k();
                        // Each tag is the field number times 8 plus a wire type, matching the
                        // numbers a uses. For example, 8 is 1*8+0 for int field 1 and 18 is 2*8+2
                        // for string field 2. Likewise 112 is 14*8+0 and 200 is 25*8+0. A field
                        // that appears twice in the input keeps the later value.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {

                                type_ = input.e();
                                break;
                            }
                            case 18: {
                                // Each string case reads with input.i() and stores the result
                                // directly, replacing whatever the field held before.
                                String s = input.i();

                                field2Text_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.i();

                                field3Text_ = s;
                                break;
                            }
                            case 34: {
                                String s = input.i();

                                field4Text_ = s;
                                break;
                            }
                            case 42: {
                                String s = input.i();

                                field5Text_ = s;
                                break;
                            }
                            case 50: {
                                String s = input.i();

                                field6Text_ = s;
                                break;
                            }
                            case 58: {
                                String s = input.i();

                                field7Text_ = s;
                                break;
                            }
                            case 66: {
                                String s = input.i();

                                field8Text_ = s;
                                break;
                            }
                            case 74: {
                                String s = input.i();

                                field9Text_ = s;
                                break;
                            }
                            case 82: {
                                String s = input.i();

                                field10Text_ = s;
                                break;
                            }
                            case 90: {
                                String s = input.i();

                                field11Text_ = s;
                                break;
                            }
                            case 98: {
                                String s = input.i();

                                field12Text_ = s;
                                break;
                            }
                            case 106: {
                                String s = input.i();

                                field13Text_ = s;
                                break;
                            }
                            case 112: {

                                // Tag 112 fills field 14 through the same input.e() read used for
                                // field 1.
                                kind_ = input.e();
                                break;
                            }
                            case 122: {
                                String s = input.i();

                                field15Text_ = s;
                                break;
                            }
                            case 130: {
                                String s = input.i();

                                field16Text_ = s;
                                break;
                            }
                            case 138: {
                                String s = input.i();

                                field17Text_ = s;
                                break;
                            }
                            case 146: {
                                String s = input.i();

                                field18Text_ = s;
                                break;
                            }
                            case 154: {
                                String s = input.i();

                                field19Text_ = s;
                                break;
                            }
                            case 162: {
                                String s = input.i();

                                field20Text_ = s;
                                break;
                            }
                            case 170: {
                                String s = input.i();

                                field21Text_ = s;
                                break;
                            }
                            case 178: {
                                String s = input.i();

                                field22Text_ = s;
                                break;
                            }
                            case 186: {
                                String s = input.i();

                                field23Text_ = s;
                                break;
                            }
                            case 194: {
                                String s = input.i();

                                field24Text_ = s;
                                break;
                            }
                            case 200: {

                                field25Text_ = input.e();
                                break;
                            }
                            // Tags not listed here, such as one for a field number above 25, go to
                            // input.h. While it returns true the loop carries on past them.
                            default: {
                                if (!input.h(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (p_2 e) {
                        // Both kinds of failure leave the loop as an unchecked RuntimeException.
                        // An IOException is first wrapped in a p_2 that keeps only its message, so
                        // callers find a p_2 as the cause either way.
                        throw new RuntimeException(e);
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new p_2(
                                        e.getMessage()));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case 3: {
                return null;
            }
            case 4: {
                // A fresh message with every field at its default, separate from DEFAULT_INSTANCE.
                return new InfoMessage();
            }
            case 5: {
                return new Builder();
            }
            case 6: {
                return DEFAULT_INSTANCE;
            }
            case 7: {
                // Double-checked creation: the unlocked read skips the lock once the parser
                // exists. The second check inside the lock stops two threads that both saw null
                // from building two parsers.
                if (parser == null) {
                    synchronized (InfoMessage.class) {
                        if (parser == null) {
                            parser = new n_2.b_2(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Builder whose constructor hands the shared default instance to n_2.a_2. Ordinal 5 of c
     * creates one.
     */
    public static final class Builder extends
            n_2.a_2
            implements t_2 {
        public Builder() {
            super(InfoMessage.getDefaultInstance());
        }
    }
}
