// Stand-in of ProtocolLib's StructureModifier: a packet's fields of one type.
package com.comphenix.protocol.reflect;

public record StructureModifier<T>(T[] fields) {
    public T readSafely(int index) {
        return index < fields.length ? fields[index] : null;
    }
}
