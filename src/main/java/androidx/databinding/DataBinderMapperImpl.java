package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name. It holds the app module's mapper, which adds its own
 * dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dalsavik.agent.DataBinderMapperImpl());
  }
}
