/*
 * A SessionMessage annotation instance built in code: it stores the tag and encoding it is given
 * and answers them, and annotationType reports SessionMessage so the object passes as that
 * annotation.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class SessionEncoding implements SessionMessage {
    public final int tag;
    public final SessionMode encoding;

    public SessionEncoding(int tag, SessionMode encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }

    @Override
    public int tag() {
        return this.tag;
    }

    @Override
    public SessionMode encoding() {
        return this.encoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return SessionMessage.class;
    }
}
