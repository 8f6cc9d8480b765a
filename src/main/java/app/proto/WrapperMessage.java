/*
 * Wraps two nested messages: an InfoMessage as field 1 and an ExtraMessage as field 2. Either
 * child may be null and is then left out of the output. a writes each present child through
 * output.k, and b totals a field prefix, a length prefix and the child's own b. The parse case
 * reads each child as a bounded, length-prefixed section. When a field appears again while its
 * child is already set, the new value goes through a builder taken from the old child.
 */
package app.proto;

import fe.i_2;
import fe.j_2;
import fe.l_2;
import fe.n_2;
import fe.p_2;
import fe.s_2;
import fe.t_2;
import fe.v_2;

import java.io.IOException;

public final class WrapperMessage
    extends n_2
    implements t_2 {
  public static final WrapperMessage DEFAULT_INSTANCE;
  public static volatile n_2.b_2 PARSER;
  public InfoMessage info;
  public ExtraMessage extra;

  static {
    DEFAULT_INSTANCE = new WrapperMessage();
    DEFAULT_INSTANCE.g();
  }

  public static WrapperMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final void a(j_2 output)
      throws IOException {
    // Each field is read once into a local, so the null check and the write see the same object.
    InfoMessage infoValue = info;
    if (infoValue != null) {
      output.k(1, infoValue);
    }
    ExtraMessage extraValue = extra;
    if (extraValue != null) {
      output.k(2, extraValue);
    }
  }

  @Override
  public final int b() {
    int size = c;
    if (size != -1) return size;

    size = 0;
    // infoValue is reused for extra below; its s_2 type lets it hold either child.
    s_2 infoValue = info;
    if (infoValue != null) {
      int infoSize = infoValue.b();
      // A child costs its field prefix, a length prefix sized from its byte count, and the bytes
      // themselves. For example, a child whose b is 5 adds j_2.n(1) + j_2.v(5) + 5.
      size += j_2
          .n(1)
          + j_2.v(infoSize)
          + infoSize;
    }
    infoValue = extra;
    if (infoValue != null) {
      int extraSize = infoValue.b();
      size += j_2
          .n(2)
          + j_2.v(extraSize)
          + extraSize;
    }
    c = size;
    return size;
  }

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
        WrapperMessage other = (WrapperMessage) arg1;
        // Both children go through visitor.a with the current and the other value, and the result
        // is cast back to the field's type.
        info = (InfoMessage) visitor.a(info, other.info);
        extra = (ExtraMessage) visitor.a(extra, other.extra);
        return this;
      }
      case 2: {
        // parse the fields from the input stream
        i_2 input = (i_2) arg0;
        l_2 extensionRegistry = (l_2) arg1;
        boolean done = false;
        while (!done) {
          try {
            final int tag = input.k();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 10 is field 1 with wire type 2 (1*8+2), and tag 18 is field 2 (2*8+2); both
              // are length-prefixed.
              case 10: {
                InfoMessage.Builder subBuilder = null;
                // When info is already set, a builder is taken from it first, so a repeated field
                // 1 is combined with the earlier value rather than simply overwriting it.
                if (info != null) {
                  subBuilder = (InfoMessage.Builder) info.h();
                }
                v_2 parser =
                    (v_2) InfoMessage.DEFAULT_INSTANCE.b(n_2.f_2.GET_PARSER);
                // The length is read before the depth check, so the input has already moved past
                // it even when the check throws.
                int length = input.e();
                // nesting depth limit
                if (input.h >= 100) {
                  throw p_2.a();
                }
                // The value returned by input.c(length) is written back to input.g once the child
                // is done. input.h is raised before the child parse and lowered after it, so both
                // are as they were for the rest of this message.
                int oldLimit = input.c(length);
                input.h++;
                n_2 parsed = parser.a(input, extensionRegistry);
                input.b(0);
                input.h--;
                input.g = oldLimit;
                input.m();
                info = (InfoMessage) parsed;
                // With a builder, the parsed child is passed to subBuilder.c. subBuilder.b gets
                // g() once if the c flag is still false, and that b then replaces info.
                if (subBuilder != null) {
                  subBuilder.c(info);
                  if (!subBuilder.c) {
                    subBuilder.b.g();
                    subBuilder.c = true;
                  }
                  info = (InfoMessage) subBuilder.b;
                }

                break;
              }
              case 18: {
                // Same steps as tag 10, applied to extra and ExtraMessage.
                ExtraMessage.Builder subBuilder = null;
                if (extra != null) {
                  subBuilder = (ExtraMessage.Builder) extra.h();
                }
                v_2 parser =
                    (v_2) ExtraMessage.DEFAULT_INSTANCE.b(n_2.f_2.GET_PARSER);
                int length = input.e();
                // nesting depth limit
                if (input.h >= 100) {
                  throw p_2.a();
                }
                int oldLimit = input.c(length);
                input.h++;
                n_2 parsed = parser.a(input, extensionRegistry);
                input.b(0);
                input.h--;
                input.g = oldLimit;
                input.m();
                extra = (ExtraMessage) parsed;
                if (subBuilder != null) {
                  subBuilder.c(extra);
                  if (!subBuilder.c) {
                    subBuilder.b.g();
                    subBuilder.c = true;
                  }
                  extra = (ExtraMessage) subBuilder.b;
                }

                break;
              }
              default: {
                // Unlisted tags go to input.h, and a false return ends the loop.
                if (!input.h(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (p_2 e) {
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
        return new WrapperMessage();
      }
      case 5: {
        return new Builder();
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 7: {
        if (PARSER == null) {
          synchronized (WrapperMessage.class) {
            if (PARSER == null) {
              PARSER = new n_2.b_2(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  public static final class Builder extends
      n_2.a_2
      implements t_2 {
    public Builder() {
      super(WrapperMessage.getDefaultInstance());
    }
  }
}
