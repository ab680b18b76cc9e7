/*
 * Adds an optional resource-backed property source in front of the application environment's
 * sources, so its keys take precedence over every other source. Spring supplies the context
 * through setApplicationContext before it calls afterPropertiesSet.
 */
package com.torvonex.securetrace.analyser.utils;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.env.MutablePropertySources;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.ResourcePropertySource;

public class ExtendPropertySourcesPlaceholderConfigurer extends PropertySourcesPlaceholderConfigurer
        implements InitializingBean, ApplicationContextAware {
    protected ApplicationContext applicationContext;
    protected Resource overridingSource;

    public void setOverridingSource(Resource overridingSource) {
        this.overridingSource = overridingSource;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // The cast runs before the null check. A context that is not a
        // ConfigurableApplicationContext throws ClassCastException even when no overriding source
        // is set.
        final MutablePropertySources source = ((ConfigurableApplicationContext) this.applicationContext)
                    .getEnvironment().getPropertySources();

            // With no overriding source, the environment is left unchanged.
            if (overridingSource == null) {
                return;
            }

            // addFirst gives this source the highest precedence. The resource is read here, so an
            // unreadable resource makes initialisation fail.
            source.addFirst(new ResourcePropertySource(overridingSource));
    }
}
