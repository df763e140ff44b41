package android.databinding;

/**
 * The mapper that DataBindingUtil looks up: merges this app's layout mapper.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new HyxDataBinderMapper());
    }
}
