/*
 * Routes data-binding lookups through MergedDataBinderMapper to the app's own mapper, which the
 * constructor registers.
 */
package androidx.databinding;

/**
 * The mapper that the data-binding compiler generates for an app: DataBindingUtil creates it and it
 * hands every layout on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lantavia.yonly.DataBinderMapperImpl());
    }
}
