/*
 * Finds fields by declared type across a class hierarchy and reads their values from an instance.
 * The list returned by findFieldsOfType is the input readFieldValues expects.
 */
package com.dalrelor.bluebox.helpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ReflectionHelper {

    /**
     * The cast is unchecked, so a wrong element type only fails where a value is later used.
     * Fields that are not accessible make get throw IllegalAccessException unless setAccessible
     * was called first.
     */
    public static <ClassToLookIn,FieldTypeToFind> List<FieldTypeToFind> readFieldValues(ClassToLookIn inst, List<Field> fieldsToRead) throws IllegalAccessException {
        List<FieldTypeToFind> values = new ArrayList<>();
        for(Field field : fieldsToRead) {
            values.add((FieldTypeToFind) field.get(inst));
        }
        return values;
    }

    public static List<Field> findFieldsOfType( Class<?> cls,  Class<?> fieldType) {
        List<Field> foundFields = new ArrayList<>();
        Class<?> workingClass = cls;
        // Walks up through every superclass, including Object. Matches subtypes of fieldType, and
        // static fields as well as instance fields.
        while(workingClass != null) {

            for( Field field : workingClass.getDeclaredFields()) {
                Class<?> fieldClass = field.getType();
                if(fieldType.isAssignableFrom(fieldClass)) {
                    foundFields.add(field);
                }
            }

            workingClass = workingClass.getSuperclass();
        }
        return foundFields;
    }
}
