/*
 * Wraps ButterKnife's annotation processor. init and the supported annotations and options are
 * handed straight to it. process passes it a RoundEnvironment whose annotated-element lookups go
 * through keep. keep drops every element whose enclosing class already has a matching _ViewBinding
 * type visible to the compiler, so ButterKnife generates bindings only for the rest. Root
 * elements, the error flag and the end-of-processing flag pass through unchanged.
 */
package buildtools;

import butterknife.compiler.ButterKnifeProcessor;

import java.lang.annotation.Annotation;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

/**
 * Build tool, not app code: runs ButterKnife's annotation processor, but hides from it the classes whose
 * X_ViewBinding.java the source tree already holds, so that each binding class is built once.
 */
public class OneBindingProcessor extends AbstractProcessor {
    /**
     * One delegate for the whole compilation; it is created here but has no environment until init
     * hands it one.
     */
    private final ButterKnifeProcessor butterKnife = new ButterKnifeProcessor();

    @Override
    public synchronized void init(ProcessingEnvironment env) {
        super.init(env);
        // AbstractProcessor.init only fills this class's processingEnv, so the delegate needs its
        // own init with the same environment before its process can run.
        butterKnife.init(env);
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        return butterKnife.getSupportedAnnotationTypes();
    }

    @Override
    public Set<String> getSupportedOptions() {
        return butterKnife.getSupportedOptions();
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
        // ButterKnife's return value is passed back as is, so the annotations are claimed exactly
        // as if it ran alone.
        return butterKnife.process(annotations, new RoundEnvironment() {
            @Override public boolean processingOver() { return round.processingOver(); }
            @Override public boolean errorRaised() { return round.errorRaised(); }
            @Override public Set<? extends Element> getRootElements() { return round.getRootElements(); }
            @Override public Set<? extends Element> getElementsAnnotatedWith(TypeElement a) { return keep(round.getElementsAnnotatedWith(a)); }
            @Override public Set<? extends Element> getElementsAnnotatedWith(Class<? extends Annotation> a) { return keep(round.getElementsAnnotatedWith(a)); }
        });
    }

    private Set<Element> keep(Set<? extends Element> elements) {
        Set<Element> kept = new LinkedHashSet<>();
        for (Element e : elements) {
            Element type = e;
            while (!(type instanceof TypeElement)) type = type.getEnclosingElement();
            String binding = ((TypeElement) type).getQualifiedName() + "_ViewBinding";
            // getTypeElement gives null when no such type is known to this compilation; only then
            // is the element kept for ButterKnife.
            if (processingEnv.getElementUtils().getTypeElement(binding) == null) kept.add(e);
        }
        return kept;
    }
}
